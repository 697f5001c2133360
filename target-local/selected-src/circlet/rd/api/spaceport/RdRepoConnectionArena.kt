package circlet.rd.api.spaceport

import circlet.platform.api.Arena

object RdRepoConnectionArena : Arena<RdRepoConnection> {
    override val prefix: String = "RdRepoConnections"
    override val single: Boolean = false
}
