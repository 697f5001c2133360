package circlet.client.api

import runtime.routing.Location

class PersonalLocation(location: String) : Location(location)
