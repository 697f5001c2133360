package circlet.code.api

import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class UnfurlDetailsCodeReview(
    val review: Ref<CodeReviewRecord>,
    val withIcon: Boolean?,
    val withBranchPair: Boolean,
    val defaultBranchInRepo: String?,
    val hideIfCannotResolve: Boolean?,
    val reviewState: CodeReviewState?,
    val isMerged: Boolean?
)
