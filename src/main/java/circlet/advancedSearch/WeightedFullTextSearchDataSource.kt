/*
 * Converts full-text search hits into FTSItem results for one weighted section, taking the
 * empty-query setting from the search context.
 */
package circlet.advancedSearch

import circlet.client.api.EntityHit
import circlet.gotoEverything.FTSItem
import libraries.coroutines.extra.Lifetime
import runtime.batchSource.BatchQuery
import runtime.batchSource.SectionModel
import runtime.batchSource.WeightedBatchSourceProvider

class WeightedFullTextSearchDataSource(
    lifetime: Lifetime,
    context: SearchContext,
    override val section: SectionModel
) : FullTextSearchDataSourceBase<FTSItem>(lifetime, context, section.key, context.allowEmptyQuery), WeightedBatchSourceProvider<FTSItem, String> {

    /**
     * A hit with no mapper gives null. Otherwise the mapper weighs the query matcher and builds
     * the item, and any thrown error is logged and the hit dropped.
     */
    override fun toItem(hit: EntityHit, query: BatchQuery<String>): FTSItem? {
        val mapper = advancedSearchItemEP(hit, context) ?: return null
        return try {
            mapper.searchItem(mapper.weight(query.matcher), query.matcher)
        } catch (e: Throwable) {
            log.error(e, "Mapping to FTSItem failed with an exception")
            null
        }
    }

}
