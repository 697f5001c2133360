package circlet.client.api

import runtime.routing.Location

class ProjectPermissionLocation(location: String, testId: String?) : Location(location = location, testId = testId)
