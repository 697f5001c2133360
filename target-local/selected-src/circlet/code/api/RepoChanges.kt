package circlet.code.api

import circlet.client.api.GitCommitInfoWithChanges
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class RepoChanges(
    val heads: List<RepoHeadsChange>,
    val commits: List<GitCommitInfoWithChanges>,
    val totalNewCommits: Int
)
