package circlet.code.api.compat

import circlet.code.api.CodeReviewDiscussionCounter
import circlet.code.api.CodeReviewRecord
import circlet.code.api.CodeReviewUnboundDiscussionCounter
import circlet.code.api.RevisionsInReview
import circlet.code.api.TrackedBranchesInReview
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class CodeReviewDetailedInfo(
    val shortInfo: Ref<CodeReviewRecord>,
    val commits: List<RevisionsInReview>,
    val discussionCounter: Ref<CodeReviewDiscussionCounter>,
    val unboundDiscussionCounter: Ref<CodeReviewUnboundDiscussionCounter>?,
    val branches: List<TrackedBranchesInReview>
)
