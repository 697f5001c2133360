package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * One go-to result of the server: what it shows ([data]; null when this client does not know its kind) and its weight.
 */
@ApiSerializable
data class GoToEverythingItem(
    val data: GoToEverythingItemDetails?,
    val weight: Int
)
