package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class GitCommitInfoWithChanges(
    val commit: GitCommitInfo,
    val changes: GitCommitChanges
)
