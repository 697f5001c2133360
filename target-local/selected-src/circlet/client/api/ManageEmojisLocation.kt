package circlet.client.api

import runtime.routing.Location

class ManageEmojisLocation(location: String) : Location(location)
