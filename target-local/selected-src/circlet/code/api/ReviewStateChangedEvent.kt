package circlet.code.api

import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

/**
 * Review may be null, so consumers should still accept events that name no review.
 */
@ApiSerializable
@Deprecated("Replaced with message constructor, kept for backward compatibility")
data class ReviewStateChangedEvent(
    val state: CodeReviewState,
    val review: Ref<CodeReviewRecord>?
) : FeedEvent
