package circlet.client.api

import runtime.routing.Location

class TablesLocation(location: String) : Location(location)
