package circlet.client.api

import runtime.routing.Location
import runtime.routing.LocationParameters
import runtime.routing.emptyLocationParameters

class ChannelLocation(location: String, locationParameters: LocationParameters = emptyLocationParameters()) : Location(location, locationParameters)
