package runtime.batchSource.sectionedAggregator

import libraries.coroutines.extra.Lifetime
import runtime.batchSource.BatchSourceAggregator
import runtime.batchSource.SectionModel
import runtime.batchSource.SortableItem
import runtime.batchSource.WeightedBatchSource
import runtime.batchSource.WeightedBatchSourceProvider
import runtime.batchSource.batchSourceAggregator
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.mutableProperty
import runtime.reactive.property.flatMap
import runtime.reactive.property.map

class SectionAggregator<T : SortableItem>(
    override val lifetime: Lifetime,
    val section: SectionModel,
    private val sectionSources: List<WeightedBatchSourceProvider<out T, *>>,
    private val toBatchSource: (WeightedBatchSourceProvider<out T, *>, sectionSize: Int) -> WeightedBatchSource<T>,
    private val sectionSize: Int,
) : BatchSourceAggregator<T> {
    /**
     * Stays false until the aggregator getter is first read. lazyProperty then switches from the
     * defaults to the aggregator's own properties.
     */
    private val aggregatorInitialized = mutableProperty(false)

    // Accessing the aggregator creates it and marks it as initialized.
    internal val aggregator: BatchSourceAggregator<T>
        get() {
            return lazyAggregator
                .value
                .also {
                    aggregatorInitialized.value = true
                }
        }
    /**
     * Built on first access, so a section that is never read creates no batch sources.
     */
    private val lazyAggregator: Lazy<BatchSourceAggregator<T>> =
        lazy {
            batchSourceAggregator(
                lifetime,
                sectionSize,
                sectionSources.map { toBatchSource(it, sectionSize) },
                strictOrder = true,
                recyclable = true
            )
        }

    private val aggregatorHasMore =
        lazyProperty(
            AggregatorHasMoreFactory,
            AggregatorHasMoreDefault
        )
    private val loadedFirstPage = mutableProperty(false)
    private val sectionExpanded: MutableProperty<Boolean> = mutableProperty(false)
    override val elements: Property<List<T>> =
        lazyProperty(
            { it.elements },
            EmptySectionElements
        )

    val firstPageLoaded: Property<Boolean> =
        loadedFirstPage
    val canLoadMore: Property<Boolean> =
        aggregatorHasMore
    override val hasHanging: Property<Boolean> =
        lazyProperty(
            AggregatorHasHangingFactory,
            HasHangingDefault
        )
    override val hasMore: Property<Boolean> =
        map(loadedFirstPage, aggregatorHasMore, HasMoreCombiner)
    /**
     * Loading is reported only when expanded or not yet full. For example, with sectionSize 5 and
     * 5 elements, a collapsed section reports false.
     */
    override val loadingItems: Property<Boolean> =
        map(
            sectionExpanded,
            lazyProperty(
                AggregatorLoadingFactory,
                LoadingDefault
            ),
            elements
        ) { expanded, loading, elements ->
            (expanded || elements.count() < sectionSize) && loading
        }
    /**
     * The flag is checked first, so reading this property never creates the aggregator.
     */
    override val hasTerminatedProviders: Boolean
        get() = aggregatorInitialized.value && aggregator.hasTerminatedProviders

    private fun <TProperty> lazyProperty(
        propertyFactory: (BatchSourceAggregator<out T>) -> Property<out TProperty>,
        defaultFactory: () -> TProperty
    ): Property<TProperty> =
        flatMap(aggregatorInitialized, LazyPropertySelector(propertyFactory, this, defaultFactory))

    suspend fun expandSection() {
        // Set before loading so that loadingItems reports this load.
        sectionExpanded.value = true
        more()
    }

    override suspend fun more() {
        aggregator.more()
        // Set only after more() returns; if more() throws, it stays false.
        loadedFirstPage.value = true
    }

    override suspend fun reset() {
        aggregator.reset()
    }

    /**
     * Reading the aggregator here creates it and marks it initialized.
     */
    override fun toString(): String = aggregator.toString()
}
