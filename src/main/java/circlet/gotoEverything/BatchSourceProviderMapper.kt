/*
 * Wraps a batch source provider, passing its flags and update signal through unchanged and mapping
 * each loaded item with map.
 */
package circlet.gotoEverything

import libraries.coroutines.extra.Lifetime
import runtime.batchSource.BatchQuery
import runtime.batchSource.BatchSourceProvider
import runtime.batchSource.BatchSourceResponse
import runtime.batchSource.SortableItem

/**
 * The pages of [provider], each item passed through [map].
 */
class BatchSourceProviderMapper<T : SortableItem, TCursor>(
    private val provider: BatchSourceProvider<out T, TCursor>,
    private val map: (T) -> T
) : BatchSourceProvider<T, TCursor> {
    override val ignorable: Boolean get() = provider.ignorable
    override val local: Boolean get() = provider.local
    override val updated get() = provider.updated

    override suspend fun load(loadLt: Lifetime, query: BatchQuery<TCursor>): BatchSourceResponse<T, TCursor> {
        val page = provider.load(loadLt, query)
        // Only the items change: position, count and total are copied, so paging goes on from the
        // inner provider's cursor; map gives back one item for each item.
        return BatchSourceResponse(page.items.map(map), page.position, page.count, page.total)
    }
}
