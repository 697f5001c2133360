package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * One section of go-to results: the items of one kind ([tag]) and whether more are available.
 */
@ApiSerializable
data class GotoBatchWithTag(
    val tag: String,
    val items: List<GoToEverythingItemDetails>,
    val hasMore: Boolean
)
