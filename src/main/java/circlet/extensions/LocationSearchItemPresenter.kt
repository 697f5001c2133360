/*
 * Ranks and renders a location hit in full-text search. Both methods resolve the hit's location
 * reference to get its slash-separated path. weight scores that path against the pattern, and
 * searchItem links to the team view built from the location id.
 */
package circlet.extensions

import circlet.client.api.EntityHit
import circlet.client.api.LocationHitDetails
import circlet.client.api.Navigator
import circlet.gotoEverything.FTSItem
import circlet.gotoEverything.FTSItemIcon
import circlet.gotoEverything.SearchContext
import circlet.gotoEverything.SearchHitMatch
import circlet.gotoEverything.SearchHitMatchType
import circlet.m2.ui.ChatIcon
import circlet.platform.client.resolve
import circlet.teams.slashSeparatedPath
import circlet.ui.CircletFontIconTypeface

import runtime.matchers.PatternMatcher

internal class LocationSearchItemPresenter(val locationDetails: LocationHitDetails, val locationHit: EntityHit) :
    SearchItemPresenter {
    override fun weight(searchContext: SearchContext, matcher: PatternMatcher): Int =
        locationDetails.ref.resolve().let { location ->
            val path = location.slashSeparatedPath()
            val pathWeight = matcher.matchResult(path)
            // A path match sets the 128 bit, and no match falls back to 1024. So pathWeight 3
            // gives 128 or 3 = 131, while pathWeight 0 gives just 1024.
            val pathFlag = if (pathWeight > 0) 128 else null
            val entityWeight = pathFlag ?: 1024
            entityWeight or pathWeight
        }

    override fun searchItem(weight: Int, matcher: PatternMatcher, searchContext: SearchContext): FTSItem {
        return FTSItem(
            locationHit.key, weight, locationHit.score,
            FTSItemIcon(ChatIcon.FontIcon(CircletFontIconTypeface.LOCATION_SMALL)),
            Navigator.team(location = locationDetails.ref.id),
            listOfNotNull(
                SearchHitMatch(locationHit.title, SearchHitMatchType.Title),
                if (locationHit.snippets.isEmpty()) {
                    SearchHitMatch(locationDetails.ref.resolve().slashSeparatedPath(), SearchHitMatchType.Secondary)
                } else {
                    null
                }
            ) + locationHit.snippets.map {
                SearchHitMatch(matcher.highlightText(it.snippet), SearchHitMatchType.Secondary)
            }
        )
    }
}
