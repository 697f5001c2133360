package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class CommitBranches(
    val commitId: String,
    val heads: List<BranchInfo>
)
