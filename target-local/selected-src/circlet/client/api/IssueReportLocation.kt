package circlet.client.api

import runtime.routing.Location

class IssueReportLocation(location: String, testId: String?) : Location(location = location, testId = testId)
