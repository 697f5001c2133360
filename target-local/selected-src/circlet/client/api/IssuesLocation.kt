package circlet.client.api

import runtime.routing.Location

class IssuesLocation(location: String, testId: String?) : Location(location = location, testId = testId) {
    /**
     * Built on first access only; the settings path is this location plus "settings".
     */
    val settings: IssueSettingsLocation by lazy {
        IssueSettingsLocation(append(SETTINGS), "issues-settings")
    }

    /**
     * Lazily built once; the reports path is this location with "reports" appended.
     */
    val reports: IssueReportLocation by lazy {
        IssueReportLocation(append(REPORTS), "issues-reports")
    }

    /**
     * Query-parameter and path-segment names used by issue locations; changing a value changes the
     * URLs produced and parsed.
     */
    companion object {
        const val ASSIGNEE = "assignee"
        const val CREATED_BY = "createdBy"
        const val CREATION_TIME_FROM = "creationTimeFrom"
        const val CREATION_TIME_TO = "creationTimeTo"
        const val STATUS = "status"
        const val DUE_DATE_FROM = "dueDateFrom"
        const val DUE_DATE_TO = "dueDateTo"
        const val TAG = "tag"
        const val TOPIC = "topic"
        const val SPRINT = "sprint"
        const val BOARD = "board"
        const val TEXT_SEARCH = "search"
        const val QUICK = "filter"
        const val IMPORT_TRANSACTION = "import-transaction"
        const val SUBSCRIBER = "subscriber"
        const val SETTINGS = "settings"
        const val REPORTS = "reports"
        const val ORDER = "order"
        const val GROUP = "group"
        const val VIEW = "view"
        const val EXPRESSION = "expression"
    }
}
