/*
 * Converts full-text search hits into sortable items for one weighted section. Hits with no
 * mapper, or whose mapping throws, yield null and are dropped.
 */
package circlet.advancedSearch

import circlet.client.api.EntityHit
import circlet.gotoEverything.GotoItem
import libraries.coroutines.extra.Lifetime
import runtime.batchSource.BatchQuery
import runtime.batchSource.SectionModel
import runtime.batchSource.SortableItem
import runtime.batchSource.WeightedBatchSourceProvider

class WeightedFullTextSearchDataSouceLite(
    lifetime: Lifetime,
    context: SearchContext,
    override val section: SectionModel,
    allowEmptyQuery: Boolean
) : FullTextSearchDataSourceBase<SortableItem>(lifetime, context, section.key, allowEmptyQuery), WeightedBatchSourceProvider<SortableItem, String> {

    override fun toItem(hit: EntityHit, query: BatchQuery<String>): SortableItem? {
        val mapper = advancedSearchItemEP(hit, context) ?: return null
        return try {
            // The weight comes from the query matcher. searchItem is tried only when gotoItem
            // returns null, and a non-null gotoItem result that is not a SortableItem throws and
            // lands in the catch.
            mapper.gotoItem(mapper.weight(query.matcher), query.matcher, section) as SortableItem? ?: mapper.searchItem(mapper.weight(query.matcher), query.matcher)
        } catch (e: Throwable) {
            log.error(e, "Mapping to FTSItem failed with an exception")
            null
        }
    }

}
