package circlet.common.permissions

/**
 * A right checked in the context of application.
 */
interface ApplicationRight : Right
