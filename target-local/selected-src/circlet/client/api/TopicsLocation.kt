package circlet.client.api

import runtime.routing.Location

class TopicsLocation(location: String) : Location(location)
