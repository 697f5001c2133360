package circlet.client.api

import circlet.platform.api.ARecord
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class ProjectReposRecord(
    override val id: String,
    override val arenaId: String,
    val repos: List<PR_RepositoryInfo>
) : ARecord {
    override val temporaryId: String? get() = null
}
