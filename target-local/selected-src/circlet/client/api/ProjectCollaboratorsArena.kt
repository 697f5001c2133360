package circlet.client.api

import circlet.platform.api.ExtArena

/**
 * Collaborators arena under ProjectArena with prefix "prj-clbs"; single is true.
 */
object ProjectCollaboratorsArena : ExtArena<ProjectCollaboratorsRecord> {
    override val prefix: String
        get() = "prj-clbs"

    override val parent: ProjectArena
        get() = ProjectArena

    override val single: Boolean
        get() = true
}
