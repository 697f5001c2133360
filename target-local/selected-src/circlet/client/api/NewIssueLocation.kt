package circlet.client.api

import runtime.routing.Location

class NewIssueLocation(location: String, testId: String?) : Location(location = location, testId = testId)
