/*
 * Offers recent locations as go-to-everything results, read from the workspace search state rather
 * than fetched per query. Results are given only when the query text is blank, no explicit context
 * is set and the recent-locations feature flag is on. Otherwise the response is empty.
 */
package circlet.gotoEverything.providers

import circlet.batchSource.BatchSourceProviderBase
import circlet.client.api.RecentLocation
import circlet.common.permissions.AppFeatureFlag
import circlet.extensions.presenter
import circlet.gotoEverything.GotoItem
import circlet.gotoEverything.GotoSourceContext
import libraries.coroutines.extra.Lifetime
import runtime.batchSource.BatchQuery
import runtime.batchSource.BatchSourceResponse

class RecentLocationsSource(
    val context: GotoSourceContext,
    lifetime: Lifetime
) : BatchSourceProviderBase<GotoItem, Int>(lifetime, context.workspace.client) {

    override val ignorable: Boolean get() = false
    override val local: Boolean get() = true

    override suspend fun load(loadLt: Lifetime, query: BatchQuery<Int>): BatchSourceResponse<GotoItem, Int> {
        // Returning an empty list with count 0 keeps this source silent once the user starts
        // typing.
        if (!recentLocationsSearchable(query)) {
            return BatchSourceResponse(emptyList(), 0)
        }

        val recentLocations = context.workspace.search.recentLocations
        val locations = recentLocations.get()

        // Newest etag comes first, and weights run from 32 plus the list size down to 33, so three
        // locations get 35, 34 and 33. Locations whose presenter gives no item are dropped, so the
        // count can be below the stored list size.
        val gotoItems = locations
            .sortedByDescending { it.etag }
            .mapIndexed { idx, loc -> mapToGotoItem(loc, 32 + (locations.size - idx)) }
            .filterNotNull()

        return BatchSourceResponse(gotoItems, gotoItems.size)
    }

    private fun mapToGotoItem(location: RecentLocation, weight: Int): GotoItem? =
        location.details.presenter.gotoItem(weight, context)

    private fun recentLocationsSearchable(query: BatchQuery<Int>) =
        context.explicitContext == null &&
                query.matcher.text.isBlank() &&
                context.workspace.featureFlags.isEnabled(AppFeatureFlag.GOTO_RECENT_LOCATIONS).value
}
