package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A go-to item that opens a top-level page, named by the page's [tag].
 */
@ApiSerializable
data class TopLevelContextData(val tag: String) : GoToEverythingItemDetails
