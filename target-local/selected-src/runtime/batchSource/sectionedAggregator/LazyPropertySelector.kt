package runtime.batchSource.sectionedAggregator

import runtime.batchSource.BatchSourceAggregator
import runtime.batchSource.SortableItem
import runtime.reactive.Property
import runtime.reactive.property

/**
 * Gives the aggregator's property once the aggregator is created, the default value before.
 */
internal class LazyPropertySelector<T : SortableItem, P>(
    private val propertyFactory: (BatchSourceAggregator<out T>) -> Property<out P>,
    private val owner: SectionAggregator<T>,
    private val defaultFactory: () -> P
) : (Boolean) -> Property<P> {
    override fun invoke(initialized: Boolean): Property<P> =
        if (initialized) propertyFactory(owner.aggregator) else property(defaultFactory())
}

internal object AggregatorHasMoreFactory : (BatchSourceAggregator<*>) -> Property<Boolean> {
    override fun invoke(aggregator: BatchSourceAggregator<*>): Property<Boolean> = aggregator.hasMore
}

internal object AggregatorHasHangingFactory : (BatchSourceAggregator<*>) -> Property<Boolean> {
    override fun invoke(aggregator: BatchSourceAggregator<*>): Property<Boolean> = aggregator.hasHanging
}

internal object AggregatorLoadingFactory : (BatchSourceAggregator<*>) -> Property<Boolean> {
    override fun invoke(aggregator: BatchSourceAggregator<*>): Property<Boolean> = aggregator.loadingItems
}

/** Before its aggregator exists a section can load more. */
internal object AggregatorHasMoreDefault : () -> Boolean {
    override fun invoke(): Boolean = true
}

internal object HasHangingDefault : () -> Boolean {
    override fun invoke(): Boolean = false
}

internal object LoadingDefault : () -> Boolean {
    override fun invoke(): Boolean = false
}

/** A section has more until its first page is loaded, then as long as its aggregator has. */
internal object HasMoreCombiner : (Boolean, Boolean) -> Boolean {
    override fun invoke(loadedFirstPage: Boolean, aggregatorHasMore: Boolean): Boolean = !loadedFirstPage || aggregatorHasMore
}
