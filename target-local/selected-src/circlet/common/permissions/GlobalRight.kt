package circlet.common.permissions

/**
 * A right checked in the context of global.
 */
interface GlobalRight : Right
