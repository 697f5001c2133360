package circlet.client.api

import runtime.routing.Location

class ChecklistLocation(location: String, testId: String?) : Location(location = location, testId = testId)
