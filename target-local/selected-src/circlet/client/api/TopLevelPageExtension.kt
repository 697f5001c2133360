package circlet.client.api

import runtime.routing.Location

class TopLevelPageExtension(location: String) : Location(location)
