package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class RecentlyPushedBranch(
    val project: ProjectKey,
    val repository: String,
    val branch: BranchInfo,
    val pushedAt: Long
)
