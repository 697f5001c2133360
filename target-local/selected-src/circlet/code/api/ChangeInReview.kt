package circlet.code.api

import circlet.client.api.GitCommitChange
import circlet.platform.api.serialization.ApiSerializable

/**
 * Pairs one commit change with its repository name and whether it has been read.
 */
@ApiSerializable
data class ChangeInReview(
    val repository: String,
    val change: GitCommitChange,
    val read: Boolean
)
