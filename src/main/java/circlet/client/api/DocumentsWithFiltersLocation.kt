package circlet.client.api

import runtime.routing.Location

class DocumentsWithFiltersLocation(location: String, testId: String?) : Location(location = location, testId = testId)
