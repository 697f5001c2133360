package circlet.client.api

import runtime.routing.Location

class DriveLocation(location: String) : Location(location)
