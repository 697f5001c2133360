/*
 * Pairs an entity hit with its search context; isExperimentalUI reads the workspace feature flag
 * anew on every access instead of caching it.
 */
package circlet.advancedSearch

import circlet.client.api.EntityHit
import circlet.common.permissions.AppFeatureFlag
import runtime.reactive.Property

class AdvancedSearchItemContext(val hit: EntityHit, val searchContext: SearchContext) {
    val isExperimentalUI: Property<Boolean>
        get() = searchContext.workspace.featureFlags
            .isEnabled(AppFeatureFlag.ADVANCED_SEARCH_EXPERIMENTAL_UI)
}
