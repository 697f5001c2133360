package circlet.client.api

import runtime.routing.Location

class TelekomLocation(location: String) : Location(location)
