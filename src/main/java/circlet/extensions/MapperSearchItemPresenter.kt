/*
 * Adapts an advanced search mapper to the search item presenter. The mapper is built lazily on
 * first use and then reused.
 */
package circlet.extensions

import circlet.advancedSearch.AdvancedSearchItemContext
import circlet.advancedSearch.AdvancedSearchItemMapper
import circlet.client.api.EntityHit
import circlet.client.api.search.SearchExpression
import circlet.gotoEverything.FTSItem
import circlet.gotoEverything.SearchContext
import circlet.workspaces.Workspace

import runtime.matchers.PatternMatcher

/**
 * Presents a search hit through the advanced search's mapper of its kind ([mapperOf]), made for the search the hit is
 * first weighed in.
 */
internal class MapperSearchItemPresenter(
    private val hit: EntityHit,
    private val mapperOf: (AdvancedSearchItemContext) -> AdvancedSearchItemMapper
) : SearchItemPresenter {
    /**
     * Cached after the first call; later calls reuse it even when they pass a different search
     * context.
     */
    private var mapper: AdvancedSearchItemMapper? = null

    /**
     * The first context's workspace and allowEmptyQuery flag, together with the hit, decide the
     * mapper for good.
     */
    private fun mapper(context: SearchContext): AdvancedSearchItemMapper =
        mapper ?: mapperOf(AdvancedSearchItemContext(hit, FullTextSearchContext(context.workspace, context.allowEmptyQuery))).also { mapper = it }

    /**
     * weight and searchItem both go through the same cached mapper, so the weight is computed by
     * the mapper that later builds the item.
     */
    override fun weight(searchContext: SearchContext, matcher: PatternMatcher): Int = mapper(searchContext).weight(matcher)

    override fun searchItem(weight: Int, matcher: PatternMatcher, searchContext: SearchContext): FTSItem? =
        mapper(searchContext).searchItem(weight, matcher)

    // a full-text search over the chosen areas: no single entity, no advanced filters
    private class FullTextSearchContext(override val workspace: Workspace, override val allowEmptyQuery: Boolean) :
        circlet.advancedSearch.SearchContext {
        override val entityKey: String? get() = null
        override val selectedFilterKeys: List<String> get() = emptyList()
        override val expression: SearchExpression? get() = null
    }
}
