package circlet.client.api

import runtime.routing.Location

class RdProjectLocation(location: String) : Location(location)
