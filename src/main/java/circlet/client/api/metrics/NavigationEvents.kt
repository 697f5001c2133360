package circlet.client.api.metrics

import circlet.platform.metrics.product.MetricsEvent
import circlet.platform.metrics.product.MetricsEventGroup
import circlet.platform.metrics.product.PrimitiveValuePattern

/**
 * Product metrics definitions for goto dialog
 */
object NavigationEvents : MetricsEventGroup(
    "navigation", "Product metrics for goto dialog",
    MetricsEventGroup.Type.COUNTER, 30
) {
    /**
     * Every event in this group inherits these four fields, so a field added here is reported by
     * all of the goto events below.
     */
    abstract class NavigationEvent(
        name: String,
        description: String
    ) : MetricsEvent(
        NavigationEvents, name,
        description
    ) {
        /**
         * Define an identifier for the whole search session starting from the moment dialog has opened,
         * and finishing with opening a file.
         */
        val dialogSessionId = string("dialogSessionId", "Dialog session identifier", PrimitiveValuePattern.STRING, transient = true)

        /**
         * All filters applied from user actions
         */
        val explicitContext = string(
            "explicitContext",
            "Context applied to dialog",
            component(SearchContextTagPatternComponent::class),
            optional = true
        )

        /**
         * Left unset when the dialog opens with no context derived from the app location.
         */
        val initialContext = string(
            "initialContext",
            "Initial dialog context by app location",
            component(SearchContextTagPatternComponent::class),
            optional = true
        )

        /**
         * Declared without optional, so every navigation event has to carry a dialog kind.
         */
        val dialogKind = enum<GotoDialogKind>(
            "dialogKind", "Kind of dialog"
        )
    }

    /**
     * When user selects explicit context for search
     */
    object SetExplicitContext : NavigationEvent("goto-set-explicit-context", "User selected explicit context") {
        /**
         * Optional because an explicit context can be picked before any item is selected.
         */
        val details = className("details", "Goto item details class name", optional = true)
        /**
         * Holds either the implicit or the explicit context that was in effect before this
         * selection.
         */
        val previousContext = className("previousContext", "Previous context implicit or explicit", optional = true)
    }

    /**
     * User hit Enter or clicked on one of found item in a dialog
     */
    object NavigateToItem : NavigationEvent("goto-navigate-to-item", "Navigate to an item") {
        /**
         * Required here, unlike on SetExplicitContext, because navigating always targets a
         * concrete item.
         */
        val details = className("details", "Goto item details class name")

        val secondary = boolean("secondary", "Whether secondary modifier pressed")

        /**
         * Paired with patternLength and patternTokensCount, it shows how much typing was needed to
         * reach the chosen item.
         */
        val itemPosition = int("itemPosition", "Position of item user navigated to")

        /**
         * Length of entered search string
         */
        val patternLength = int(
            "patternLength",
            "Length of the pattern user had to enter to get these results"
        )

        /**
         * Number of tokens in the pattern user typed
         */
        val patternTokensCount = int("patternTokensCount", "Count of tokens entered")

        /*
         * How user navigated to an item
         */
        val selectedWith = string(
            "selectedWith", "How item was selected",
            enumeration(*DialogItemSelectionMethod.values().map { it.name }.toTypedArray())
        )

        /**
         * Optional on navigation but required on CancelQuickNavigation, so a navigation may be
         * reported without a measured time.
         */
        val timeToNavigate = long("timeToNavigate", "Time spent from dialog open to navigation event", optional = true)

        /**
         * What kind of entity was selected
         */
        val itemKind = string(
            "itemKind", "Item kind navigated to",
            enumeration(*GotoItemKind.values().map { it.name }.toTypedArray())
        )

        /**
         * How search item matched user pattern
         */
        val matchKind = string(
            "matchKind", "Kind of match",
            enumeration("Exact", "Prefix", "WordStart", "Matches", "CaseSensitive", "None")
        )
    }

    /**
     * User activated the dialog by keystroke, menu item etc
     */
    object OpenQuickNavigation : NavigationEvent("goto-open-dialog", "Open quick navigation dialog") {
        /**
         * Uses the same enum as ScopeChanged.method, so activation and scope switching share one
         * set of values.
         */
        val activationMethod = enum<GotoActivationMethod>(
            "activationMethod", "Dialog activation method, eg. keyboard, mouse etc",
            optional = true
        )

        /**
         * Accepts only names listed in gotoScopeKeys; reporting any other scope name falls outside
         * the declared enumeration.
         */
        val initialScope = string("initialScope", "Initial scope", enumeration(*gotoScopeKeys), optional = true)
    }

    /**
     * Clicked "Show more items"
     */
    object ShowMore : NavigationEvent("goto-show-more", "Show more items clicked") {
        /**
         * Checked against the same gotoScopeKeys list as FilterChanged and ScopeChanged.
         */
        val scope = string("scope", "Selected scope", enumeration(*gotoScopeKeys))

        /**
         * Declared as an enum, while NavigateToItem.selectedWith is a string restricted to the
         * same enum's names.
         */
        val selectedWith = enum<DialogItemSelectionMethod>("selectedWith", "How item was selected")
    }

    /**
     * User dismissed the search dialog without navigating to item
     */
    object CancelQuickNavigation :
        NavigationEvent("goto-cancel-dialog", "Close quick navigation dialog without navigating to found item") {
        /**
         * Required, so a cancel is reported only together with the time the dialog stayed open.
         */
        val timeToNavigate = long("timeToNavigate", "Time spent from dialog open to dialog close")
    }

    /**
     * When we do not have any filters entered the default state needs to be loaded
     */
    object LoadingDefaultState :
        NavigationEvent("goto-load-default-state", "Time to show default dialog preview when pattern is empty") {
        /**
         * Optional, so the default state can be reported without a start time.
         */
        val timeToStart = long("timeToStart", "Time took to start loading data after dialog opened", optional = true)
    }

    /**
     * When pattern changed we start loading items from all scopes
     */
    object LoadingDataStarted :
        NavigationEvent("goto-loading-start", "Time to show first page when pattern changed") {
        /**
         * Duplicated on LoadingDataFinished so that start and finish can be matched by pattern.
         */
        val patternLength = int("patternLength", "Length of the pattern user had to enter to get these results")

        val patternTokensCount = int("patternTokensCount", "Count of tokens entered")
    }

    /**
     * Data has been read and dialog items were updated to contain first pages of results received
     */
    object LoadingDataFinished :
        NavigationEvent("goto-loading-finish", "Time it took to show search dialog results") {
        /**
         * Optional, so a finish can be reported without a measured duration.
         */
        val duration = long(
            "duration",
            "Time it took to show some output after pattern changed",
            optional = true
        )

        val patternLength = int(
            "patternLength",
            "Length of the pattern user had to enter to get these results"
        )

        val patternTokensCount = int(
            "patternTokensCount",
            "Count of tokens entered"
        )

        /**
         * Counts only the first page of results, not every match.
         */
        val itemsCountOnFirstPage = int(
            "itemsCountOnFirstPage",
            "Count of found items"
        )
    }

    /**
     * Filters either added or removed
     */
    object FilterChanged : NavigationEvent("goto-filter-changed", "Goto filter changed event") {
        val scope = string("scope", "Selected scope", enumeration(*gotoScopeKeys))

        /**
         * Restricted to gotoFilterKeys; a new filter key has to be added to that list first.
         */
        val key = string(
            "key", "The key of the filter whose value has been changed",
            enumeration(*gotoFilterKeys)
        )

        /**
         * False means the filter was cleared, true means a value was set.
         */
        val hasValue = boolean("hasValue", "Whether the filter contains a value")
    }

    /**
     * Scope switched
     */
    object ScopeChanged : NavigationEvent("goto-scope-changed", "Goto scope changed event") {
        val scope = string("scope", "Selected scope", enumeration(*gotoScopeKeys))

        /**
         * Required here, while activationMethod on OpenQuickNavigation is optional.
         */
        val method = enum<GotoActivationMethod>(
            "method", "Scope selection method, eg. keyboard, mouse etc"
        )
    }
}
