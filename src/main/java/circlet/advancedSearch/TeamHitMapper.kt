/*
 * Adapts a team search hit to the advanced-search mapper. Weight and the go-to item reuse the
 * generic team goto helpers. The full-text row is built from the hit's own title, score and
 * snippets under a fixed team icon and "Team" label.
 */
package circlet.advancedSearch

import circlet.client.api.EntityHit
import circlet.client.api.Navigator
import circlet.client.api.TD_Team
import circlet.client.api.TeamHitDetails
import circlet.common.permissions.AppFeatureFlag
import circlet.gotoEverything.FTSItem
import circlet.gotoEverything.FTSItemIcon
import circlet.gotoEverything.GotoItem
import circlet.gotoEverything.SearchHitMatch
import circlet.gotoEverything.SearchHitMatchType
import circlet.gotoEverything.providers.gotoTeamItem
import circlet.gotoEverything.providers.gotoTeamWeight
import circlet.m2.ui.ChatIcon
import circlet.ui.CircletFontIconTypeface
import circlet.workspaces.Workspace
import runtime.batchSource.SectionModel
import runtime.matchers.PatternMatcher

class TeamHitMapper(private val team: TD_Team,
                    private val teamHit: EntityHit,
                    private val teamHitDetails: TeamHitDetails,
                    private val workspace: Workspace) : AdvancedSearchItemMapper {

    override val title: String
        get() = team.name

    /**
     * Ranking is delegated entirely to gotoTeamWeight with the resolved team record.
     */
    override fun weight(matcher: PatternMatcher): Int = gotoTeamWeight(team, matcher, false)

    /**
     * The row's title comes from teamHit.title, while the title property uses team.name.
     */
    override fun searchItem(weight: Int, matcher: PatternMatcher): FTSItem {
        return FTSItem(
            key = teamHit.key,
            weight = weight,
            score = teamHit.score,
            icon = FTSItemIcon(
                iconType = ChatIcon.FontIcon(icon = CircletFontIconTypeface.TEAM_SMALL)
            ),
            location = Navigator.team(teamHitDetails.ref.id),
            matches = listOf(
                SearchHitMatch(
                    text = teamHit.title,
                    type = SearchHitMatchType.Title
                ),
                SearchHitMatch(
                    text = "Team",
                    type = SearchHitMatchType.Secondary
                )
            ) + teamHit.snippets.map {
                // Each snippet is prefixed with its property name. A propertyName "description"
                // with snippet "backend" gives "description: backend".
                SearchHitMatch(text = "${it.propertyName}: ${it.snippet}", type = SearchHitMatchType.Regular)
            }
        )
    }

    /**
     * The experimental-UI flag is read from its current value on each call; matcher is not used.
     */
    override fun gotoItem(weight: Int, matcher: PatternMatcher, section: SectionModel): GotoItem =
        gotoTeamItem(
            team = teamHitDetails.ref,
            weight = weight,
            section = section,
            expUI = workspace.featureFlags.isEnabled(AppFeatureFlag.ADVANCED_SEARCH_EXPERIMENTAL_UI).value
        )
}
