package circlet.client.api

import runtime.routing.Location

class BlogLocation(location: String) : Location(location)
