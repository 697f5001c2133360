package circlet.rd.api.spaceport

import circlet.platform.api.ARecord
import circlet.platform.api.id
import circlet.platform.api.serialization.ApiSerializable
import platform.common.IgnoreTrackingInApiFlagTest

@ApiSerializable
@IgnoreTrackingInApiFlagTest
data class RdRepoConnection(
    override val id: String,
    val projectId: String,
    val name: String,
    val sshUrl: String,
    val accessUrl: String?
) : ARecord {
    /**
     * Repo connections are never archived; the flag is fixed at false.
     */
    override val archived: Boolean = false
    override val temporaryId: String? = null
    /**
     * Keyed by projectId, so connections are grouped per project, like dev configurations.
     */
    override val arenaId: String = id(RdRepoConnectionArena, projectId)
}
