package circlet.code.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Kept as a serializable FeedEvent so existing stored events still load.
 */
@Deprecated("Replaced with message constructor, kept for backward compatibility")
@ApiSerializable
data class ReviewCompletionStateChangedEvent(val state: ReviewerState) : FeedEvent
