package circlet.client.api

import runtime.routing.Location

class InvitationLinkLocation(location: String) : Location(location)
