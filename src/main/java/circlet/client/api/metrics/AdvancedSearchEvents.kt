/*
 * Defines the counter metrics group for the advanced search dialog and the events recorded in it,
 * each a singleton object. Every event extends one abstract base, so all of them carry the dialog
 * session id, areas and filters fields, and each adds only its own fields. The session id is what
 * ties the open, loading, navigate and cancel events of one dialog showing together.
 */
package circlet.client.api.metrics

import circlet.client.api.ftsAreas
import circlet.client.api.ftsFilters
import circlet.platform.metrics.product.MetricsEvent
import circlet.platform.metrics.product.MetricsEventGroup

object AdvancedSearchEvents : MetricsEventGroup(
    name = "advancedSearch",
    description = "Product metrics for advanced search dialog",
    MetricsEventGroup.Type.COUNTER,
    17
) {

    /**
     * Passing AdvancedSearchEvents as the group here places every subclass under this group, so no
     * subclass names its group itself.
     */
    abstract class AdvancedSearchEvent(name: String, description: String) : MetricsEvent(AdvancedSearchEvents, name, description) {
        val dialogSessionId = string("dialogSessionId", "Dialog session identifier", false, true)
        val areas = ftsAreas()
        val filters = ftsFilters()
    }

    object OpenAdvancedSearch: AdvancedSearchEvent("advanced-search-open", "Open advanced search dialog")
    object CancelAdvancedSearch: AdvancedSearchEvent("advanced-search-cancel", "Close advanced search dialog without navigating to found item")
    object NavigateToItem: AdvancedSearchEvent("advanced-search-navigate-to-item", "Advanced search item open call") {
        val itemPosition = int("itemPosition", "Position of item user navigated to")

        /**
         * The pattern length and token count fields are declared again in LoadingDataStarted and
         * LoadingDataFinished, so a rename must be made in all three events to keep their keys
         * matching.
         */
        val patternLength = int("patternLength", "Length of the pattern user had to enter to get these results")
        val patternTokensCount = int("patternTokensCount", "Count of tokens entered")

        /**
         * The allowed values are the names of the DialogItemSelectionMethod constants, so adding
         * or renaming a constant changes what this field accepts.
         */
        val selectedWith = string("selectedWith", "How item was selected", enumeration(*DialogItemSelectionMethod.values().map { it.name }.toTypedArray()))

        val timeToNavigate = long("timeToNavigate", "Time spent from dialog open to navigation event", true)
    }

    object LoadingDefaultState : AdvancedSearchEvent("advanced-search-load-default-state", "Time to show default dialog preview when pattern is empty") {
        val timeToStart = long("timeToStart", "Time took to start loading data after dialog opened", true)
    }

    object LoadingDataStarted : AdvancedSearchEvent("advanced-search-loading-start", "Time to show first page when pattern changed") {
        val patternLength = int("patternLength", "Length of the pattern user had to enter to get these results")
        val patternTokensCount = int("patternTokensCount", "Count of tokens entered")
    }

    object LoadingDataFinished : AdvancedSearchEvent("advanced-search-loading-finish", "Time it took to show search dialog results") {
        val duration = long("duration", "Time it took to show some output after pattern changed", true)

        val patternLength = int("patternLength", "Length of the pattern user had to enter to get these results")
        val patternTokensCount = int("patternTokensCount", "Count of tokens entered")

        val itemsCountOnFirstPage = int("itemsCountOnFirstPage", "Count of found items")
    }
}
