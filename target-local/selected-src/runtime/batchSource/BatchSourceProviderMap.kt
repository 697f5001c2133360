package runtime.batchSource

import libraries.coroutines.extra.Lifetime
import runtime.reactive.Source

/**
 * Maps each loaded item through transform and drops items it turns to null.
 */
internal class BatchSourceProviderMap<TInput : SortableItem, TOutput : SortableItem, TCursor>(
    val inner: BatchSourceProvider<TInput, TCursor>,
    val transform: (TInput) -> TOutput?
) : BatchSourceProvider<TOutput, TCursor> {
    override val ignorable = inner.ignorable
    override suspend fun load(
        loadLt: Lifetime,
        query: BatchQuery<TCursor>
    ): BatchSourceResponse<TOutput, TCursor> {
        val response = inner.load(loadLt, query)
        val list = ArrayList<TOutput>()

        for (item in response.items) {
            val mapped = transform(item) ?: continue
            list += mapped
        }

        // Position, count and total pass through from the inner response unchanged, so they can
        // exceed the item count when items were dropped.
        return BatchSourceResponse(
            items = list,
            position = response.position,
            count = response.count,
            total = response.total
        )
    }

    override val updated: Source<Unit> = inner.updated
    override val local: Boolean = inner.local
}

/**
 * A provider giving this one's items through [transform]; items it turns to null are left out.
 */
fun <T : SortableItem, R : SortableItem, C> BatchSourceProvider<T, C>.mapNotNull(transform: (T) -> R?): BatchSourceProvider<R, C> =
    BatchSourceProviderMap(this, transform)
