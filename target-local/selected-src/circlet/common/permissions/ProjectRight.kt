package circlet.common.permissions

/**
 * A right checked in the context of project.
 */
interface ProjectRight : Right
