package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class GitMergeResult(
    val commits: List<GitCommitInfo>,
    val conflicts: List<String>
)
