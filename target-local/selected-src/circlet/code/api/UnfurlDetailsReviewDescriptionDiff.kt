package circlet.code.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class UnfurlDetailsReviewDescriptionDiff(
    val snapshotId: String,
    val baseSnapshotId: String
)
