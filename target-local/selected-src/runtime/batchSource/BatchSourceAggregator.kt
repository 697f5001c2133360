package runtime.batchSource

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.Property
import runtime.x.XListElements

/**
 * Merges several batch sources into one paged list.
 */
interface BatchSourceAggregator<T : SortableItem> : Lifetimed, XListElements<T> {
    override val elements: Property<List<T>>
    val hasMore: Property<Boolean>
    val hasHanging: Property<Boolean>
    val loadingItems: Property<Boolean>
    val hasTerminatedProviders: Boolean

    override suspend fun more()
    suspend fun reset()
}

/**
 * An aggregator over [providers] loading [batch] items a page; with [strictOrder] items are added one by one in order.
 */
fun <T : SortableItem> batchSourceAggregator(
    lifetime: Lifetime,
    batch: Int = 30,
    providers: List<BatchSource<T>>,
    strictOrder: Boolean = false,
    @Suppress("UNUSED_PARAMETER") recyclable: Boolean = false,
    showLocalItemsFirst: Boolean = false
): BatchSourceAggregator<T> = BatchSourceAggregatorImpl(
    lifetime,
    batch,
    providers,
    addItemsSequentially = strictOrder,
    showLocalItemsFirst = showLocalItemsFirst
)
