/*
 * Offers Go To results for locations from the location arena by matching each non-archived
 * location's slash-separated path against the query. It keeps the signed-in user's own locations
 * record in a reactive property and re-subscribes whenever the user changes. Every change of that
 * record fires updated, so consumers can reload and pick up the new ownership flags. Matched
 * locations become scored, optionally starred items sorted by the default goto comparator.
 */
package circlet.gotoEverything.providers

import circlet.batchSource.BatchSourceOverArena
import circlet.client.api.GoToLocationData
import circlet.client.api.LocationArena
import circlet.client.api.ProfileLocationsRecord
import circlet.client.api.TD_Location
import circlet.common.goto_.withStar
import circlet.gotoEverything.GotoItem
import circlet.gotoEverything.GotoSourceContext
import circlet.platform.client.property
import circlet.platform.client.toRef
import circlet.platform.metrics.Telemetry
import circlet.teams.locations
import circlet.teams.slashSeparatedPath
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launch
import runtime.Ui
import runtime.batchSource.SectionModel
import runtime.batchSource.WeightedBatchSourceProvider
import runtime.matchers.PatternMatcher
import runtime.reactive.fire
import runtime.reactive.mutableProperty
import runtime.reactive.view

class GotoLocationSource(
    lifetime: Lifetime,
    val context: GotoSourceContext,
    telemetry: Telemetry?,
    override val section: SectionModel = SectionModel.default
) : BatchSourceOverArena<TD_Location>(lifetime, context.workspace.client, LocationArena.prefix, telemetry = telemetry, loadFully = true), WeightedBatchSourceProvider<GotoItem, Int> {

    /**
     * Null until the user's locations record arrives, and loadFromArena then treats no location as
     * the user's own.
     */
    private val myLocations = mutableProperty<ProfileLocationsRecord?>(null)

    init {
        // Each user value gets its own lifetime lt, so the subscription for the previous user ends
        // when the user changes.
        context.workspace.me.view(lifetime) { lt, user ->
            launch(lt, Ui) {
                user.toRef(client.arena).locations()?.property(client)?.forEach(lt) {
                    myLocations.value = it
                }
            }
        }

        myLocations.forEach(lifetime) {
            updated.fire()
        }
    }

    override suspend fun loadFromArena(lifetime: Lifetime, matcher: PatternMatcher, records: Sequence<TD_Location>): Sequence<GotoItem> {
        // An empty query yields nothing rather than listing every location.
        if (matcher.isEmpty()) return emptySequence()
        val my = myLocations.value
        // An empty set when either the record or its list is null.
        val myIds = my?.locations?.map { it.location.id }?.toSet() ?: emptySet()
        val locationMatcher =
            matcher.withContextSuffixes("location", "place")

        return records
            .filter { !it.archived }
            .mapNotNull {
                val path = it.slashSeparatedPath()
                // Only positive scores produce an item, so a location scoring zero or less is
                // dropped.
                val score = locationMatcher.matchResult(path)
                score.takeIf { it > 0 }?.let { score ->
                    val isMy = myIds.contains(it.id)
                    // The score is ORed with 0x80 before withStar, so a score of 5 becomes 0x85,
                    // which is 133.
                    GoToLocationData(
                        it.toRef(client.arena),
                        isMy
                    ).asGotoItem((score or 0x80).withStar(isMy), section, context.isExperimentalUI.value)

                }
            }
            .sortedWith(gotoItemDefaultComparator)
    }
}
