package circlet.rd.api

import circlet.platform.api.ExtRecord
import circlet.platform.api.KDateTime
import circlet.platform.api.arenaIdForExtRecord
import circlet.platform.api.id
import circlet.platform.api.serialization.ApiSerializable

/**
 * Health is stored as an ext record of a workspace, so its arena is derived from the workspace
 * arena of projectId.
 */
@ApiSerializable
data class RdHealth(
    override val id: String,
    val healthState: RdHealthState,
    val updated: KDateTime,
    val code: Int?,
    val projectId: String,
) : ExtRecord<Rd_Workspace> {
    // The first parameter of arenaIdForExtRecord keeps its default value
    override val arenaId: String = RdWsHealthArena.arenaIdForExtRecord(parent = id(RdWorkspaceArena, projectId))
    /**
     * Health records are never temporary or archived.
     */
    override val temporaryId: String? = null
    override val archived: Boolean = false
}
