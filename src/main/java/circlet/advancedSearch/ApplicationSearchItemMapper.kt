/*
 * Turns an application search hit into ranked search and goto entries. weight scores the query
 * against the app's name and clientId and adds flag bits. searchItem and gotoItem take that weight
 * back and wrap the same ES_App into a full-text item or a goto item. The hit's details decide the
 * recent and chat-bot flags.
 */
package circlet.advancedSearch

import circlet.client.api.ApplicationHitDetails
import circlet.client.api.EntityHit
import circlet.client.api.Navigator
import circlet.client.api.apps.ES_App
import circlet.gotoEverything.FTSItem
import circlet.gotoEverything.FTSItemIcon
import circlet.gotoEverything.GotoItem
import circlet.gotoEverything.SearchHitMatch
import circlet.gotoEverything.SearchHitMatchType
import circlet.gotoEverything.providers.asGotoItem
import circlet.m2.ui.getChatIcon
import circlet.workspaces.Workspace

import runtime.batchSource.SectionModel
import runtime.matchers.PatternMatcher

class ApplicationSearchItemMapper(
    private val application: ES_App,
    private val applicationHitDetails: ApplicationHitDetails,
    private val applicationHit: EntityHit,
    private val workspace: Workspace
) : AdvancedSearchItemMapper {

    override val title: String = application.name

    /**
     * The best matchResult of name and clientId is ORed with flag bits. A matched hit gets 32768,
     * otherwise 1024; recent adds 64 and a chat bot adds 16. Example: score 5, recent, with bot
     * gives 5 | 32768 | 64 | 16 = 32853. An unmatched, non-recent app without a bot gets 1024.
     */
    override fun weight(matcher: PatternMatcher): Int {
        val score = listOf(application.name, application.clientId)
            .map { matcher.matchResult(it) }
            .maxOrNull() ?: 0
        // Match score combined with entity, recent and chat bot weight flags
        val baseWeight = score or
                (if (score > 0) 32768 else 1024) or
                (if (applicationHitDetails.recent) 64 else 0) or
                (if (applicationHitDetails.hasChatBot) 16 else 0)
        return baseWeight
    }

    /**
     * Matches list the hit title first, then each snippet with the query highlighted as secondary
     * text.
     */
    override fun searchItem(weight: Int, matcher: PatternMatcher): FTSItem = FTSItem(
        applicationHit.key, weight, applicationHit.score,
        FTSItemIcon(application.getChatIcon()),
        Navigator.extensions.installedApplications.app(application),
        matches = applicationHit.let { listOf(SearchHitMatch(it.title, SearchHitMatchType.Title)) + it.snippets.map { SearchHitMatch(matcher.highlightText(it.snippet), SearchHitMatchType.Secondary) } },
    )

    override fun gotoItem(weight: Int, matcher: PatternMatcher, section: SectionModel): GotoItem =
        application.asGotoItem(
            weight,
            workspace.client.arena,
            section,
            applicationHitDetails.hasChatBot
        )
}
