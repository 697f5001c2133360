package circlet.gotoEverything

import runtime.routing.Location

/**
 * What a go-to item stands for; the item's kind decides which details it carries.
 */
interface GotoItemDetails

/**
 * Details of an item that opens a place.
 */
interface GotoItemDetailsWithLocation : GotoItemDetails {
    val location: Location
}

/**
 * Details that can be stored (recent items) as the server's go-to data [details] under [key].
 */
interface GotoItemSerializableDetails<T> : GotoItemDetails {
    val key: String
    val details: T
}
