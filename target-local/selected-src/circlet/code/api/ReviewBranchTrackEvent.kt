package circlet.code.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Still a FeedEvent, so stored events of this type keep deserializing.
 */
@Deprecated("We do not send new notifications of this type, kept for backward compatibility")
@ApiSerializable
data class ReviewBranchTrackEvent(
    val repository: String,
    val branch: String,
    val track: Boolean
) : FeedEvent
