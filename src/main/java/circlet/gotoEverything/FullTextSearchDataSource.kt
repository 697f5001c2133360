/*
 * Loads batches of full-text search results for the current search context. load checks the query
 * text and gathers the non-additional entity areas. It then calls the server search with the batch
 * position and size, the text, the area keys and the query filter. processSearchResult turns each
 * hit into an item through its registered presenter. Unless every area keeps server order, it then
 * re-sorts the batch by match weight, rounded score and subscore.
 */
package circlet.gotoEverything

import circlet.batchSource.BatchSourceProviderBase
import circlet.client.api.EntityHit
import circlet.client.api.EntityHitWithSubscore
import circlet.client.api.impl.fullTextSearch
import circlet.extensions.searchItemPresentationEP
import kotlin.comparisons.compareByDescending
import kotlin.comparisons.thenByDescending
import kotlin.math.roundToInt
import libraries.coroutines.extra.Lifetime
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.batchSource.BatchQuery
import runtime.batchSource.BatchSourceResponse
import runtime.batchSource.sortedWith
import runtime.matchers.match
import libraries.klogging.KLoggers

private val log = KLoggers.logger("app-state/FullTextSearchDataSource.kt")

class FullTextSearchDataSource(lifetime: Lifetime, private val context: SearchContext) : BatchSourceProviderBase<FTSItem, String>(lifetime, context.workspace.client) {
    override val ignorable: Boolean
        get() = false

    override val local: Boolean
        get() = false

    override suspend fun load(loadLt: Lifetime, query: BatchQuery<String>): BatchSourceResponse<FTSItem, String> {
        // An empty matcher text yields an empty response unless the context allows empty queries.
        if (!query.matcher.isNotEmpty() && !context.allowEmptyQuery)
            return BatchSourceResponse(emptyList(), "")

        // Additional entities are dropped, and an empty remainder becomes null, so no server call
        // is made and an empty response is returned.
        val entities = context.workspace.search.getQueryEntities(context.query).filterNot { it.additional }.takeIf { it.isNotEmpty() }
        if (entities != null) {
            // Server order is kept only when no area needs client-side reordering
            val sorted = entities.all { !it.reorderOnClient }
            val response = client.api.fullTextSearch().search(BatchInfo(query.position, query.batchSize), query.matcher.text, false, context.allowEmptyQuery, entities.map { it.key }, context.workspace.search.getQueryFilter(context.query))
                ?: return BatchSourceResponse(emptyList(), "")
            return processSearchResult(response, sorted, query)
        }

        return BatchSourceResponse(emptyList(), "")
    }

    private fun processSearchResult(batch: Batch<EntityHit>, sorted: Boolean, query: BatchQuery<String>): BatchSourceResponse<FTSItem, String> {
        val result = batch.data.mapNotNull { searchEntityHit ->
            val searchItemPresenter = searchItemPresentationEP.getExtension(searchEntityHit, searchEntityHit.details) ?: return@mapNotNull null
            try {
                searchItemPresenter.searchItem(
                    searchItemPresenter.weight(context, query.matcher),
                    query.matcher,
                    context
                )?.let { searchItem ->
                    val subscore = (searchEntityHit.details as? EntityHitWithSubscore)?.subscore ?: 0L
                    IntermediateFtsItem(item = searchItem, subScore = subscore)
                }
            } catch (ex: Throwable) {
                log.error(ex, "Mapping to FTSItem failed with an exception")
                null
            }
        }
        // The third argument is the raw hit count, which can exceed the mapped result size when
        // hits are dropped.
        val items = BatchSourceResponse<IntermediateFtsItem, String>(result, batch.next, batch.data.size, batch.totalCount)

        // Descending order; e.g. with equal match weights, scores 2.6 and 3.4 both round to 3 and
        // tie, so the larger subscore goes first.
        val sortedItems = if (sorted) items else items.sortedWith(
            compareByDescending<IntermediateFtsItem> { match(it.weight) }
                .thenByDescending { it.item.ftsScore.roundToInt() }
                .thenByDescending { it.subScore }
        )

        // Unwraps each intermediate item, returning only the presented search items.
        return sortedItems.map { it.item }
    }
}
