package circlet.common.permissions

/**
 * A right checked in the context of team.
 */
interface TeamRight : Right
