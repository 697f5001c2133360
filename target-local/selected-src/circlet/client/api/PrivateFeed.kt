package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A feed of a profile's own notifications.
 */
@ApiSerializable
data class PrivateFeed(val id: String, val name: String, val icon: String, val color: PrivateFeedColor)
