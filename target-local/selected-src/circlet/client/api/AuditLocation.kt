package circlet.client.api

import runtime.routing.Location

class AuditLocation(location: String) : Location(location)
