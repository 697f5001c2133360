package circlet.client.api

import runtime.routing.Location

class WikiLocation(location: String) : Location(location)
