package circlet.client.api

import runtime.routing.Location

class ManageLocationsLocation(location: String) : Location(location)
