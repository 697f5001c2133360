package circlet.client.api

import runtime.routing.Location

class AllProjectsLocation(location: String) : Location(location)
