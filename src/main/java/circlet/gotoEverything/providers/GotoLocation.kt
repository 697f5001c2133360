package circlet.gotoEverything.providers

import circlet.client.api.GoToLocationData
import circlet.gotoEverything.GotoItemSerializableDetails

/** A go-to item that is a location, keyed as "location/{id}", with the server's location data. */
class GotoLocation(override val key: String, override val details: GoToLocationData) : GotoItemSerializableDetails<GoToLocationData>
