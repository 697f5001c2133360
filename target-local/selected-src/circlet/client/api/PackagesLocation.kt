package circlet.client.api

import runtime.routing.Location

class PackagesLocation(location: String) : Location(location)
