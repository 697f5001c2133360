package circlet.rd.api.spaceport

import circlet.platform.api.ARecord
import circlet.platform.api.Ref
import circlet.platform.api.id
import circlet.platform.api.serialization.ApiSerializable
import circlet.rd.api.IdeType
import circlet.rd.api.ide.versions.PreferredIdeVersion
import platform.common.IgnoreTrackingInApiFlagTest

@ApiSerializable
@IgnoreTrackingInApiFlagTest
data class RdDevConfiguration(
    override val id: String,
    val name: String,
    val repoConnections: List<RepoConnectionWithBranch>,
    val devContainer: RdDevContainer,
    val ide: IdeType,
    val ideVersion: PreferredIdeVersion?,
    val instanceTypeName: String,
    val projectId: String,
    override val archived: Boolean
): ARecord {
    override val temporaryId: String? = null

    /**
     * The arena id is derived from projectId, so every configuration of one project lands in the
     * same RdDevConfigurationArena arena.
     */
    override val arenaId: String = id(RdDevConfigurationArena, projectId)

    /**
     * defaultBranch may be null, in which case no branch is pinned for that connection.
     */
    data class RepoConnectionWithBranch(
        val connection: Ref<RdRepoConnection>,
        val defaultBranch: String?
    )
}
