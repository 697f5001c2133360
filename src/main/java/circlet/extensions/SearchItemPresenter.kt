/*
 * Contract for search hit presenters: compute a weight, then optionally build a result item or
 * filter entry.
 */
package circlet.extensions

import circlet.client.api.FTSQueryFilterBuilder
import circlet.gotoEverything.FTSFilterPresentation
import circlet.gotoEverything.FTSItem
import circlet.gotoEverything.SearchContext
import circlet.workspaces.Workspace

import runtime.matchers.PatternMatcher

interface SearchItemPresenter {

    // returns bit weight
    fun weight(searchContext: SearchContext, matcher: PatternMatcher): Int

    /**
     * Both builders default to null, so a presenter that overrides only weight yields neither an
     * item nor a filter.
     */
    fun searchItem(weight: Int, matcher: PatternMatcher, searchContext: SearchContext): FTSItem? = null

    fun filterPresentation(
        weight: Int,
        builder: FTSQueryFilterBuilder,
        workspace: Workspace,
        withPrefix: Boolean = false
    ): FTSFilterPresentation? = null
}
