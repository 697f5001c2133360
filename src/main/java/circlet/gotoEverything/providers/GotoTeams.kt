/*
 * Builds go-to search entries for teams and scores how well a team matches a query. teamSources
 * decides which team sources feed the search. gotoTeamMatch and gotoTeamWeight turn a pattern into
 * a score, and gotoTeamItem or asGotoItem wrap a team as a GotoItem. The team name is scored
 * first, and the slash-joined team path is scored only when the name match is too weak.
 */
package circlet.gotoEverything.providers

import circlet.client.api.GoToTeamData
import circlet.client.api.TD_Team
import circlet.common.goto_.withStar
import circlet.common.permissions.AppFeatureFlag
import circlet.common.permissions.ViewTeams
import circlet.gotoEverything.GotoItem
import circlet.m2.ui.ChatIcon
import circlet.platform.api.Ref
import circlet.platform.client.resolve
import circlet.platform.metrics.Telemetry
import circlet.teams.path
import circlet.ui.CircletFontIconTypeface
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import runtime.batchSource.BatchSourceProvider
import runtime.batchSource.SectionModel
import runtime.matchers.PatternMatcher
import runtime.reactive.CellTracker

fun teamSources(
    lifetime: Lifetime,
    workspace: Workspace,
    context: GotoContextPresentation? = null,
    telemetry: Telemetry?,
    section: SectionModel = SectionModel.default,
    ignoreEmptyQuery: Boolean = false,
    filterNonMatched: Boolean = false
): List<BatchSourceProvider<GotoItem, *>> {
    // The permission is read untracked, so the source list does not follow later permission
    // changes. Without global ViewTeams no team source is offered.
    return if (workspace.permissions.hasPermissionGlobally(ViewTeams)(CellTracker.untrack)) {
        val useArena = workspace.featureFlags.isEnabled(AppFeatureFlag.GOTO_LOAD_ITEMS_FROM_ARENA_FIRST).value
        // When the flag is on, the arena source comes first and the server source second.
        // listOfNotNull drops the null entry when the flag is off.
        listOfNotNull(
            if (useArena)
                GotoTeamSourceOverArena(lifetime, workspace, context, telemetry, section)
            else
                null,
            GotoTeamServerSource(lifetime, workspace, section, context, ignoreEmptyQuery, filterNonMatched)
        )
    }
    else {
        emptyList()
    }
}

fun gotoTeamItem(
    team: Ref<TD_Team>,
    weight: Int? = null,
    section: SectionModel? = null,
    starred: Boolean = false,
    match: Int = 0,
    membersCount: Int? = null,
    expUI: Boolean = false
): GotoItem {
    val data = GoToTeamData(team, starred, membersCount)
    // An explicit weight is used as is. Otherwise the match gets bit 0x400000 (4194304), the same
    // bit gotoTeamWeight sets for matched teams, and is then adjusted for the star.
    val combinedWeight = weight ?: (match or 0x400000).withStar(starred)
    return data.asGotoItem(combinedWeight, section, expUI)
}

internal fun GoToTeamData.asGotoItem(
    weight: Int,
    section: SectionModel? = null,
    expUI: Boolean = false
): GotoItem {
    // The same key identifies both the GotoItem and its GotoTeam details.
    val key = "team/${team.id}"
    val icon = if (expUI) {
        CircletFontIconTypeface.TEAM_LINE_SMALL
    }
    else {
        CircletFontIconTypeface.TEAM_SMALL
    }
    return GotoItem(
        key = key,
        weight = weight,
        text = team.resolve().path().joinToString(" / ") { segment -> segment.name },
        details = GotoTeam(key, this),
        icon = ChatIcon.FontIcon(icon),
        star = starred,
        secondaryText = listOf("Team"),
        section = section
    )
}

internal fun gotoTeamMatch(team: TD_Team, matcher: PatternMatcher): Int {
    val teamMatchResult = matcher.withContextSuffixes("team", "crew").run {
        val match = matchResult(team.name)
        // This reads the outer matcher's text. An empty query keeps the name score even when it is
        // low. A non-empty query keeps the name score only at 524290 or above, and otherwise falls
        // back to the path score.
        val weight = if (matcher.text.isEmpty() || match >= 524290) {
            match
        }
        else {
            null
        }

        weight ?: teamPathMatch(this, team)
    }

    return teamMatchResult
}

private fun teamPathMatch(matcher: PatternMatcher, team: TD_Team): Int {
    // The path is joined the same way as the item text, for example "Engineering / Backend".
    val teamPath = team.path().joinToString(separator = " / ") { segment -> segment.name }
    return matcher.withMaxMatch(524290).matchResult(teamPath)
}

internal fun gotoTeamWeight(team: TD_Team, matcher: PatternMatcher, starred: Boolean): Int {
    val match = gotoTeamMatch(team, matcher)
    // Example: a score of 0 becomes 262144, and a score of 7 becomes 7 or 4194304.
    val entityWeight = if (match > 0) {
        4194304
    }
    else {
        262144
    }
    val combinedWeight = match or entityWeight

    return combinedWeight.withStar(starred)
}
