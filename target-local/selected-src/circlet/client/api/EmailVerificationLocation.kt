package circlet.client.api

import runtime.routing.Location

class EmailVerificationLocation(location: String) : Location(location)
