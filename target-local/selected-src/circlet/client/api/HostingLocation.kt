package circlet.client.api

import runtime.routing.Location

class HostingLocation(location: String) : Location(location)
