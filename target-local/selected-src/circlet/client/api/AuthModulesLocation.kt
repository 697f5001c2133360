package circlet.client.api

import runtime.routing.Location

class AuthModulesLocation(location: String) : Location(location)
