package runtime.batchSource.sectionedAggregator

import libraries.coroutines.extra.Lifetimed
import runtime.batchSource.SortableItem
import runtime.reactive.Property
import runtime.reactive.property.map

/**
 * Merges elements and loading into one state that updates when either one changes.
 */
internal fun <T : SortableItem> Lifetimed.toAggregatorState(
    aggregator: SectionAggregator<out T>
): Property<AggregatorIntermediateState<T>> =
    map(aggregator.elements, aggregator.loadingItems) { els, loading ->
        AggregatorIntermediateState(
            aggregator,
            els,
            loading
        )
    }
