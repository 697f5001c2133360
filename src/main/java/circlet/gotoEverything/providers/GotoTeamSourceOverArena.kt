/*
 * Builds go-to search items for teams from team records already held in the client arena, without
 * a server call. loadFromArena picks one of three cases. An empty query with no context lists
 * starred, non-archived teams sorted by name. An empty matcher otherwise yields nothing. In all
 * other cases, each non-archived team is scored with gotoTeamMatch, kept only when the score is
 * positive, weighted with gotoTeamWeight, and sorted with gotoItemDefaultComparator. Star state in
 * every case comes from starsLoader's starred set.
 */
package circlet.gotoEverything.providers

import circlet.batchSource.BatchSourceOverArena
import circlet.batchSource.BatchSourceStarsLoader
import circlet.client.api.TD_Team
import circlet.client.api.TeamArena
import circlet.common.permissions.AppFeatureFlag
import circlet.common.star.StarredItemKind
import circlet.gotoEverything.GotoItem
import circlet.platform.api.Ref
import circlet.platform.api.UserTiming
import circlet.platform.metrics.Telemetry
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import runtime.batchSource.SectionModel
import runtime.batchSource.WeightedBatchSourceProvider
import runtime.matchers.PatternMatcher

internal open class GotoTeamSourceOverArena(
    lifetime: Lifetime,
    private val workspace: Workspace,
    private val context: GotoContextPresentation? = null,
    telemetry: Telemetry?,
    override val section: SectionModel = SectionModel.default
) : BatchSourceOverArena<TD_Team>(lifetime, workspace.client, TeamArena.prefix, false, telemetry),
    WeightedBatchSourceProvider<GotoItem, Int> {

    /**
     * Both listing branches test record ids against this set, so a team missing from it shows as
     * unstarred and is left out of the no-query list.
     */
    internal val starsLoader = BatchSourceStarsLoader(StarredItemKind.Team, lifetime, workspace.client, telemetry = telemetry)

    override suspend fun loadFromArena(lifetime: Lifetime, matcher: PatternMatcher, records: Sequence<TD_Team>): Sequence<GotoItem> {
        val metric = UserTiming.start("GotoTeamSourceOverArena.loadFromArena(${matcher.text})")
        try {
            val isExpUI = workspace.featureFlags.isEnabled(AppFeatureFlag.ADVANCED_SEARCH_EXPERIMENTAL_UI).value
            // This check comes before matcher.isEmpty(). An empty text with a context present
            // therefore skips the starred list and goes on to the later checks.
            if (matcher.text.isEmpty() && context == null) {
                // No query and no context: list the starred teams by name
                return records
                    .filter { !it.archived }
                    .filter { it.id in starsLoader.starred }
                    .sortedBy { it.name }
                    .map { r -> gotoTeamItem(team = Ref(r.id, r.arenaId, client.arena), section = section, starred = true, expUI = isExpUI) }
            } else if (matcher.isEmpty()) {
                return emptySequence()
            } else {
                return records
                    .filter { !it.archived }
                    .mapNotNull { r ->
                        val match = gotoTeamMatch(r, matcher)

                        // A score of zero or less turns into null below, so mapNotNull drops the
                        // team before weighting or sorting.
                        if (match > 0) {
                            // The star state feeds both the weight and the item, so starring can
                            // change ranking as well as display.
                            val starred = r.id in starsLoader.starred
                            gotoTeamItem(
                                team = Ref(r.id, r.arenaId, client.arena),
                                weight = gotoTeamWeight(r, matcher, starred),
                                section = section,
                                starred = starred,
                                match = match,
                                expUI = isExpUI
                            )
                        } else {
                            null
                        }
                    }
                    .sortedWith(gotoItemDefaultComparator)
            }
        } finally {
            // The finally block ends the timing on every path, including both early returns and
            // any exception.
            UserTiming.end(metric)
        }
    }

}
