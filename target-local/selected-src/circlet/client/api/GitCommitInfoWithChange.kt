package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class GitCommitInfoWithChange(
    val commit: GitCommitInfo,
    val change: GitCommitChange?
)
