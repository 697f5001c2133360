package circlet.gotoEverything

import circlet.client.api.GoToEverythingItemDetails

/**
 * An item that runs the client action [action]; kept (recent items) as its go-to data [details].
 */
class ExecuteItem(
    override val key: String,
    val action: String,
    override val details: GoToEverythingItemDetails
) : GotoItemSerializableDetails<GoToEverythingItemDetails>
