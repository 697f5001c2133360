package circlet.gotoEverything

import circlet.client.api.GoToEverythingItemDetails
import runtime.routing.Location

/**
 * An item that opens [location]; kept (recent items) as its go-to data [details].
 */
class NavigateToItem(
    override val key: String,
    override val location: Location,
    override val details: GoToEverythingItemDetails
) : GotoItemDetailsWithLocation, GotoItemSerializableDetails<GoToEverythingItemDetails>
