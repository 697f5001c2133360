package circlet.rd.api

import circlet.platform.api.Arena
import circlet.platform.api.ExtArena

/**
 * Health records, kept beside the workspace arena they belong to.
 */
object RdWsHealthArena : ExtArena<RdHealth> {
    override val prefix: String = "RdWsHealth"
    override val parent: Arena<*> = RdWorkspaceArena
}
