package circlet.rd.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Serializable API model; nullable type and auth may be absent.
 */
@ApiSerializable
public data class IdeFeed(
    val name: String,
    val displayName: String,
    val editable: Boolean,
    val enabled: Boolean,
    val type: IdeFeedType?,
    val url: String,
    val auth: FeedAuth?
)
