package circlet.common.calendar

/**
 * A record known by its id and arena.
 */
data class IdAndArena(val id: String, val arenaId: String)
