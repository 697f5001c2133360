package circlet.client.api

import runtime.routing.Location

class WelcomeLinkLoginLocation(location: String) : Location(location)
