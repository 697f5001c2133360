/*
 * Ranks and renders a team hit in full-text search. weight resolves the team reference and hands
 * it to the shared gotoTeamWeight scoring. searchItem shows the title, a fixed Team label and the
 * team's property snippets, and links to the team by its id.
 */
package circlet.extensions

import circlet.client.api.EntityHit
import circlet.client.api.Navigator
import circlet.client.api.TeamHitDetails
import circlet.gotoEverything.FTSItem
import circlet.gotoEverything.FTSItemIcon
import circlet.gotoEverything.SearchContext
import circlet.gotoEverything.SearchHitMatch
import circlet.gotoEverything.SearchHitMatchType
import circlet.gotoEverything.providers.gotoTeamWeight
import circlet.m2.ui.ChatIcon
import circlet.platform.client.resolve
import circlet.ui.CircletFontIconTypeface

import runtime.matchers.PatternMatcher

internal class TeamSearchItemPresenter(val teamDetails: TeamHitDetails, val teamHit: EntityHit) : SearchItemPresenter {
    override fun weight(searchContext: SearchContext, matcher: PatternMatcher): Int {
        return gotoTeamWeight(teamDetails.ref.resolve(), matcher, false)
    }

    override fun searchItem(weight: Int, matcher: PatternMatcher, searchContext: SearchContext): FTSItem {
        return FTSItem(
            teamHit.key,
            weight,
            teamHit.score,
            FTSItemIcon(ChatIcon.FontIcon(CircletFontIconTypeface.TEAM_SMALL)),
            Navigator.team(teamDetails.ref.id),
            listOf(
                SearchHitMatch(teamHit.title, SearchHitMatchType.Title),
                SearchHitMatch("Team", SearchHitMatchType.Secondary)
            ) + teamHit.snippets.map {
                // Unlike the other presenters, these snippets are not highlighted. Each is
                // prefixed with its property name and a colon and shown as a Regular match.
                SearchHitMatch(it.propertyName + ": " + it.snippet, SearchHitMatchType.Regular)
            }
        )
    }
}
