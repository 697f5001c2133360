package circlet.client.api

import runtime.routing.Location

class ManageAutomationLocation(location: String) : Location(location)
