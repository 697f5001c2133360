package circlet.rd.api

import circlet.platform.api.Arena

/**
 * One arena of workspaces per project.
 */
object RdWorkspaceArena : Arena<Rd_Workspace> {
    override val prefix: String = "RdWorkspaces"
    override val single: Boolean = false
}
