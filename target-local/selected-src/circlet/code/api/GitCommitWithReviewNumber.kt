package circlet.code.api

import circlet.client.api.GitCommitInfo
import circlet.platform.api.serialization.ApiSerializable

/** A commit with the number of the review it is in, if any. */
@ApiSerializable
data class GitCommitWithReviewNumber(
    val commit: GitCommitInfo,
    val reviewNumber: Int?
)
