/*
 * Ranks and renders one application hit in full-text search results. weight packs the match
 * strength and a few flags into one integer with bitwise OR. searchItem turns the hit into an
 * FTSItem that carries the weight it is given, the app's chat icon, a link to the installed
 * application and the highlighted snippets.
 */
package circlet.extensions

import circlet.applications.presentableName
import circlet.client.api.ApplicationHitDetails
import circlet.client.api.EntityHit
import circlet.client.api.Navigator
import circlet.client.api.apps.ES_App
import circlet.gotoEverything.FTSItem
import circlet.gotoEverything.FTSItemIcon
import circlet.gotoEverything.SearchContext
import circlet.gotoEverything.SearchHitMatch
import circlet.gotoEverything.SearchHitMatchType
import circlet.m2.ui.getChatIcon

import runtime.matchers.PatternMatcher

internal class ApplicationSearchItemPresenter(
    private val application: ES_App,
    private val applicationDetails: ApplicationHitDetails,
    private val applicationHit: EntityHit
) : SearchItemPresenter {

    override fun weight(searchContext: SearchContext, matcher: PatternMatcher): Int {
        // Keeps the better of the two match scores, from the presentable name and from the client
        // id; for example, scores 0 and 7 yield 7.
        val appWeight = presentableName(application).let { presentableName ->
            listOf(presentableName, application.clientId).map {
                matcher.matchResult(it)
            }.maxOrNull() ?: 0
        }
        val entityWeight = if (appWeight > 0) {
            32768
        } else {
            1024
        }
        val recentWeight = if (applicationDetails.recent) {
            64
        } else {
            0
        }

        val hasChatWeight = if (applicationDetails.hasChatBot) {
            16
        } else {
            0
        }
        // The flags are ORed onto the match score, so a recent chat-bot app whose name scores 5
        // gives 5 or 32768 or 64 or 16 = 32853.
        return appWeight or entityWeight or recentWeight or hasChatWeight
    }

    override fun searchItem(weight: Int, matcher: PatternMatcher, searchContext: SearchContext): FTSItem {
        return FTSItem(
            applicationHit.key, weight, applicationHit.score,
            FTSItemIcon(application.getChatIcon()),
            Navigator.extensions.installedApplications.app(application),
            listOf(
                SearchHitMatch(applicationHit.title, SearchHitMatchType.Title)
            ) + applicationHit.snippets.map {
                SearchHitMatch(matcher.highlightText(it.snippet), SearchHitMatchType.Secondary)
            }
        )
    }
}
