package circlet.client.api

import runtime.routing.Location
import runtime.routing.LocationParameters

class DocumentLocation(location: String, locationParameters: LocationParameters) : Location(location, locationParameters)
