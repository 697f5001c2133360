/*
 * Loads the advanced search results for one entity section as pages of a batch source. Each load
 * asks the server for the page at the query's position and size, and subclasses turn each hit into
 * an item through toItem. An empty query gives an empty page unless empty queries are allowed.
 */
package circlet.advancedSearch

import circlet.batchSource.BatchSourceProviderBase
import circlet.client.api.EntityHit
import circlet.client.api.impl.fullTextSearch
import libraries.coroutines.extra.Lifetime
import runtime.batch.BatchInfo
import runtime.batchSource.BatchQuery
import runtime.batchSource.BatchSourceResponse
import runtime.batchSource.SortableItem

/**
 * The advanced search hits of the entity [key] (a section of the search), in the server's order, each made an item by
 * [toItem] (hits that give none are dropped).
 */
abstract class FullTextSearchDataSourceBase<T : SortableItem>(
    lifetime: Lifetime,
    protected val context: SearchContext,
    private val key: String,
    private val allowEmptyQuery: Boolean
) : BatchSourceProviderBase<T, String>(lifetime, context.workspace.client) {
    override val ignorable: Boolean get() = false
    override val local: Boolean get() = false

    /**
     * Return null to drop a hit; the dropped hit still counts toward the server's page size.
     */
    abstract fun toItem(hit: EntityHit, query: BatchQuery<String>): T?

    override suspend fun load(loadLt: Lifetime, query: BatchQuery<String>): BatchSourceResponse<T, String> {
        // An empty matcher gives an empty page with no next cursor, so paging stops unless
        // allowEmptyQuery is set; that flag is also sent to the server.
        if (query.matcher.isEmpty() && !allowEmptyQuery) return BatchSourceResponse(emptyList(), null)
        // A null reply from the server is treated like an empty final page.
        val batch = client.api.fullTextSearch()
            .advancedSearch(key, query.matcher.text, BatchInfo(query.position, query.batchSize), context.expression, allowEmptyQuery)
            ?: return BatchSourceResponse(emptyList(), null)
        // The count is the server's page size, so paging follows the server even when hits are dropped.
        return BatchSourceResponse(batch.data.mapNotNull { toItem(it, query) }, batch.next, batch.data.size, batch.totalCount)
    }
}
