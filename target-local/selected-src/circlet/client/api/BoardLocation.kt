package circlet.client.api

import runtime.routing.Location

class BoardLocation(location: String, testId: String?, restoreFilters: Boolean = false) :
    Location(location, if (restoreFilters) mapOf(Navigator.RESTORE_FILTERS_PARAMETER to "true") else emptyMap(), testId)
