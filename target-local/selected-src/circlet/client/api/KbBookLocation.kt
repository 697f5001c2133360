package circlet.client.api

import runtime.routing.Location

class KbBookLocation(parent: Location, alias: String) : Location(parent.append(alias))
