package circlet.code.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class ChangeInReviewBatchWithAnchors(
    val payload: runtime.batch.Batch<ChangeInReview>,
    val discussions: List<PropagatedCodeDiscussion>,
    val codeIssues: List<PropagatedCodeIssue>?
)
