/*
 * Turns a location search hit into a mapper that ranks the hit and renders it for advanced search.
 * The location is resolved once in invoke. Its slash-separated path is computed once too. The
 * anonymous mapper closes over both values: weight scores the path against the pattern, searchItem
 * builds a full-text result entry, and gotoItem builds a go-to entry for the same location.
 */
package circlet.advancedSearch

import circlet.client.api.GoToLocationData
import circlet.client.api.LocationHitDetails
import circlet.client.api.Navigator
import circlet.common.permissions.AppFeatureFlag
import circlet.gotoEverything.FTSItem
import circlet.gotoEverything.FTSItemIcon
import circlet.gotoEverything.GotoItem
import circlet.gotoEverything.SearchHitMatch
import circlet.gotoEverything.SearchHitMatchType
import circlet.gotoEverything.providers.asGotoItem
import circlet.m2.ui.ChatIcon
import circlet.platform.api.toRef
import circlet.platform.client.resolve
import circlet.teams.slashSeparatedPath
import circlet.ui.CircletFontIconTypeface
import runtime.batchSource.SectionModel
import runtime.matchers.PatternMatcher

object LocationItemMapperFactory :
    Function2<LocationHitDetails, AdvancedSearchItemContext, AdvancedSearchItemMapper> {
    override fun invoke(
        locationHitDetails: LocationHitDetails,
        itemContext: AdvancedSearchItemContext
    ): AdvancedSearchItemMapper {
        // Resolved eagerly when the mapper is created, so every member below reads the same
        // location object.
        val location = locationHitDetails.ref.resolve()
        val locationHit = itemContext.hit

        // Computed once and reused twice: as the text scored in weight and as the fallback
        // secondary line in searchItem.
        val path = location.slashSeparatedPath()

        val workspace = itemContext.searchContext.workspace

        return object : AdvancedSearchItemMapper {
            override val title: String
                get() = location.name

            override fun weight(matcher: PatternMatcher): Int {
                // Only the path is scored, not the name. For example, a match result of 5 becomes
                // 5 or 0x80 = 133. A result that already has bit 0x80 set is returned unchanged.
                val locationWeight = matcher.matchResult(path)
                // Combine the match score with the category weight bit
                return locationWeight or 0x80
            }

            override fun searchItem(weight: Int, matcher: PatternMatcher): FTSItem {
                // The path line is shown only when the hit has no snippets. With two snippets,
                // matches are the title plus two highlighted snippets. With none, they are the
                // title plus the path.
                return FTSItem(
                    key = "location/${location.id}",
                    weight = weight,
                    score = locationHit.score,
                    icon = FTSItemIcon(ChatIcon.FontIcon(CircletFontIconTypeface.LOCATION_SMALL)),
                    location = Navigator.team(location = locationHitDetails.ref.id),
                    matches = listOfNotNull(
                        SearchHitMatch(locationHit.title, SearchHitMatchType.Title),
                        SearchHitMatch(path, SearchHitMatchType.Secondary)
                            .takeIf { locationHit.snippets.isEmpty() }
                    ) + locationHit.snippets.map {
                        SearchHitMatch(matcher.highlightText(it.snippet), SearchHitMatchType.Secondary)
                    }
                )
            }

            /**
             * The matcher is not used here. The star flag is fixed to false. The experimental-UI
             * flag is read at call time, so it reflects the flag's value when each item is built.
             */
            override fun gotoItem(weight: Int, matcher: PatternMatcher, section: SectionModel): GotoItem {
                return GoToLocationData(
                    location.toRef(workspace.client.arena),
                    star = false
                ).asGotoItem(
                    weight = weight,
                    section = section,
                    expUI = workspace.featureFlags.isEnabled(AppFeatureFlag.ADVANCED_SEARCH_EXPERIMENTAL_UI).value
                )
            }
        }
    }
}
