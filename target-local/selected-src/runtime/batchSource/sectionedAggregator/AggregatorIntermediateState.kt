package runtime.batchSource.sectionedAggregator

import runtime.batchSource.SortableItem

/**
 * A section's elements and loading flag taken together.
 */
internal class AggregatorIntermediateState<out T : SortableItem>(
    val aggregator: SectionAggregator<out T>,
    val elements: List<T>,
    val loading: Boolean
)

/**
 * What one section gave on a page: its element count and whether it is still waiting for more.
 */
internal class AggregatorCollectResult(val elementsCount: Int, val loadingMore: Boolean)
