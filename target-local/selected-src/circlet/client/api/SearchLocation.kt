package circlet.client.api

import runtime.routing.Location

class SearchLocation(location: String) : Location(location)
