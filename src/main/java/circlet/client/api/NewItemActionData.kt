package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A go-to item that creates something new ([name]) through an extension's entry in the [menu].
 */
@ApiSerializable
data class NewItemActionData(val menu: String, val name: String) : GoToEverythingItemDetails
