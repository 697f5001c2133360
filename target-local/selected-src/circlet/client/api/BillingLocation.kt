package circlet.client.api

import runtime.routing.Location

class BillingLocation(location: String) : Location(location)
