package circlet.common.permissions

/**
 * A right checked in the context of document.
 */
interface DocumentRight : Right
