package circlet.client.api

import runtime.routing.Location

class ManagePublicHolidaysLocation(location: String) : Location(location)
