package circlet.client.api

import runtime.routing.Location

class InvitationLocation(location: String) : Location(location)
