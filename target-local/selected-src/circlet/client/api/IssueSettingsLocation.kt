package circlet.client.api

import runtime.routing.Location

class IssueSettingsLocation(location: String, testId: String?) : Location(location = location, testId = testId)
