package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A place the user opened from go-to-everything: the item's [key], the [etag] of the visit (newer visits
 * have larger ones) and the go-to data to show it again.
 */
@ApiSerializable
data class RecentLocation(val key: String, val etag: Long, val details: GoToEverythingItemDetails)
