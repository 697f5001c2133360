package circlet.client.api

import runtime.routing.Location

class RdWarmupLocation(location: String) : Location(location)
