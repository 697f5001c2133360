package circlet.client.api

import runtime.routing.Location

class LinkLoginLocation(location: String) : Location(location)
