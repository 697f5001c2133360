package circlet.client.api

import runtime.routing.Location

class PermissionsLocation(location: String) : Location(location)
