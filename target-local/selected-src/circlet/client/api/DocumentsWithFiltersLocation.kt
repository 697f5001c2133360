package circlet.client.api

import runtime.routing.Location

class DocumentsWithFiltersLocation(location: String, val title: String) : Location(location)
