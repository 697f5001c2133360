package circlet.client.api

import runtime.routing.Location

class PreferencesLocation(location: String) : Location(location)
