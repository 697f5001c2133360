package circlet.code.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Carries both titles so the feed can show the change without looking up history.
 */
@ApiSerializable
@Deprecated("Replaced with message constructor, kept for backward compatibility")
data class ReviewTitleChangedEvent(
    val oldTitle: String,
    val newTitle: String
) : FeedEvent
