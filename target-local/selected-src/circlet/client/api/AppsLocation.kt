package circlet.client.api

import runtime.routing.Location

class AppsLocation(location: String) : Location(location)
