package circlet.client.api

import runtime.routing.Location

class ManageTeamsLocation(location: String) : Location(location)
