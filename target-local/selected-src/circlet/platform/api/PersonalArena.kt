package circlet.platform.api

/**
 * An arena per user: its id is the prefix followed by the user's id.
 */
interface PersonalArena<T : ARecord> : Arena<T>
