package circlet.client.api

import runtime.routing.Location

class InvitationsLocation(location: String) : Location(location)
