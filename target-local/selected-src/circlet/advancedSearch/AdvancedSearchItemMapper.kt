package circlet.advancedSearch

import circlet.gotoEverything.FTSItem
import circlet.gotoEverything.GotoItem
import runtime.batchSource.SectionModel
import runtime.matchers.PatternMatcher

/**
 * Turns one search hit into display items. The weight ranks the hit, and the same weight is passed
 * back when building items.
 */
interface AdvancedSearchItemMapper {
    fun weight(matcher: PatternMatcher): Int

    /**
     * Returns null by default, meaning the hit has no full search item.
     */
    fun searchItem(weight: Int, matcher: PatternMatcher): FTSItem? = null

    fun gotoItem(weight: Int, matcher: PatternMatcher, section: SectionModel): GotoItem?

    val title: String
}
