/*
 * Builds one SectionAggregator per section of the given sources and presents all sections as a
 * single deduplicated list that is loaded page by page. Sections are ordered by descending
 * sectionWeight. A section may be dropped when the search term did not get shorter and the
 * previous state held nothing for it. more loads groups of sections under a mutex until about
 * pageSize new items have arrived. Elements are flattened across sections, showing every section
 * up to and including the first one that is still loading.
 */
package runtime.batchSource.sectionedAggregator

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.takeWhile
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.launch
import runtime.batchSource.BatchSourceAggregator
import runtime.batchSource.SectionModel
import runtime.batchSource.SortableItem
import runtime.batchSource.WeightedBatchSource
import runtime.batchSource.WeightedBatchSourceProvider
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.awaitFalse
import runtime.reactive.awaitTrue
import runtime.reactive.listMap
import runtime.reactive.mutableProperty
import runtime.reactive.property.map
import runtime.ui

class SectionedBatchSourceAggregator<T: SortableItem> constructor(
    override val lifetime: Lifetime,
    batchSources: List<WeightedBatchSourceProvider<out T, *>>,
    previousState: SectionedBatchSourceAggregator<out T>?,
    private val searchTerm: String,
    private val pageSize: Int = 20,
    internal val sectionSize: Int = 5,
    private val sectionWeight: (SectionModel) -> Int,
    private val toBatchSource: (WeightedBatchSourceProvider<out T, *>, Int) -> WeightedBatchSource<T>,
    internal val itemMapper: ((item: T, aggregator: SectionAggregator<out T>) -> T)? = null
) : BatchSourceAggregator<SortableItem> {
    /**
     * Serializes more and reset so that their loops over the sections never interleave.
     */
    private val mutex = Mutex()

    /**
     * Previous sections are looked up by section key, so a key that appears again reuses the prior
     * state for comparison.
     */
    private val previousSections: Map<String, SectionAggregator<out T>> = previousState
        ?.sectionAggregators?.associateBy { it.section.key } ?: emptyMap()

    // An empty previous search term counts as "no previous search"
    private val searchTermReduced = searchTerm.length < (previousState?.let {
        // With previous "abc" and new "ab" this gives 2 < 3, so true. With no previous state, or
        // an empty previous term, the comparison is against Int.MAX_VALUE and is true.
        val length = it.searchTerm.length
        if (length == 0) {
            return@let Int.MAX_VALUE
        }
        length
    } ?: Int.MAX_VALUE)

    /**
     * When the term was not shortened, only sections that hasPreviousItems approves are kept.
     */
    val sectionAggregators: List<SectionAggregator<T>> = batchSources
        .groupBy { it.section }
        .toList()
        .sortedByDescending { sectionWeight(it.first) }
        .map {
            SectionAggregator(
                lifetime,
                it.first,
                it.second,
                toBatchSource,
                sectionSize
            )
        }.filter {
            searchTermReduced || hasPreviousItems(it)
        }

    override val hasTerminatedProviders: Boolean
        get() {
            return sectionAggregators.any { it.hasTerminatedProviders }
        }

    /**
     * Sums the loaded element count across all kept sections, and more uses it as the baseline for
     * its page target.
     */
    private val allLoadedElementsCount: Property<Int> = map(
        sectionAggregators.map { it.elements }
    ) { sectionElements -> sectionElements.sumOf { it.size } }

    /**
     * Recomputes whenever any section's elements or loading flag changes.
     */
    override val elements: Property<List<SortableItem>> = map(
        sectionAggregators.map { toAggregatorState(it) }
    ) { flatten(filterAggregatorsToShow(it)) }

    override val hasMore: Property<Boolean> = map(
        listMap(sectionAggregators.map { it.hasMore })
    ) { values -> values.any { it } }

    override val hasHanging: Property<Boolean> = map(
        listMap(sectionAggregators.map { it.hasHanging })
    ) { values -> values.any { it } }

    /**
     * This flag is true only during the body of more, and it is cleared after the loop even if no
     * section was loaded.
     */
    internal val loadingMore: MutableProperty<Boolean> = mutableProperty(false)

    /**
     * Searching state
     */
    private val someSectionLoading: Property<Boolean> = map(
        sectionAggregators.map { it.loadingItems }
    ) { loadings -> batchSources.isNotEmpty() && loadings.any { it } }

    /**
     * Item loading state can be turned either by searching or loading more items
     */
    override val loadingItems: Property<Boolean> = map(loadingMore, someSectionLoading) { loadingMore, someSectionLoading ->
        loadingMore || someSectionLoading
    }

    /**
     * With pageSize 20 and sectionSize 5, each group holds 5 sections, so 12 sections with more
     * data split into groups of 5, 5 and 2. Only sections that report hasMore at the time of the
     * read take part.
     */
    private val pagedAggregators: Sequence<List<SectionAggregator<T>>>
        get() {
            val aggregatorsOnPage = (pageSize / sectionSize) + 1
            return sectionAggregators
                .filter { it.hasMore.value }
                .withIndex()
                .groupBy { (i, _) ->
                    i / aggregatorsOnPage
                }.values
                .map { elements -> elements.map { it.value } }
                .asSequence()
        }

    /**
     * Stops starting new groups, and stops collecting within a group, once the new-item count
     * reaches loaded + pageSize.
     */
    override suspend fun more() {
        mutex.withLock {
            // The per-section counts of new elements are added to this total as they are collected,
            // so it can overshoot the target by the growth of the last section.
            var loadedItemsCount = allLoadedElementsCount.value
            // These counts are taken before loading so that each section's growth can be measured
            // against its own starting size.
            val sizesBefore = sectionAggregators.associate { it.section.key to it.elements.value.size }
            val expectedItemsCount = loadedItemsCount + pageSize
            loadingMore.value = true
            pagedAggregators
                .takeWhile { loadedItemsCount < expectedItemsCount }
                .forEach { aggregators ->
                    withMoreItems(aggregators)
                        .takeWhile { loadedItemsCount < expectedItemsCount }
                        .collect { sectionAggregator ->
                            collectAggregatorItems(sectionAggregator)?.let {
                                // Adds this section's growth since the call began, and a null
                                // result, from a terminated lifetime, adds nothing.
                                loadedItemsCount += it.elementsCount - (sizesBefore[sectionAggregator.section.key] ?: 0)
                            }
                        }
                }
            loadingMore.value = false
        }
    }

    override suspend fun reset() {
        mutex.withLock {
            for (sectionAggregator in sectionAggregators) {
                sectionAggregator.reset()
            }
        }
    }

    /**
     * The next four helpers compare a section's current elements with those of the same section
     * from the previous state.
     */
    private fun sectionSizeIncreased(currentSectionElements: List<T>, previousSectionElements: List<T>)
        = currentSectionElements.size > previousSectionElements.size

    private fun sectionRemainsEmpty(currentSectionElements: List<T>, previousSectionElements: List<T>)
        = currentSectionElements.isEmpty() && previousSectionElements.isEmpty()

    private fun sectionElementsRemainsSame(currentSectionElements: List<T>, previousSectionElements: List<T>)
        = sectionSizeRemainsSame(currentSectionElements, previousSectionElements) &&
                currentSectionElements.zip(previousSectionElements.take(currentSectionElements.size))
                    .all { pair -> pair.first.key == pair.second.key }

    private fun sectionSizeRemainsSame(currentSectionElements: List<T>, previousSectionElements: List<T>)
            = currentSectionElements.size == previousSectionElements.size

    /**
     * A section with no previous counterpart never counts as having items. Otherwise it counts if
     * the previous one had terminated providers, had not yet loaded its first page, or held
     * elements.
     */
    private fun hasPreviousItems(aggregator: SectionAggregator<out T>): Boolean {
        val previousAggregator = previousSections[aggregator.section.key] ?: return false

        return previousAggregator.hasTerminatedProviders ||
                !previousAggregator.firstPageLoaded.value ||
                previousAggregator.elements.value.isNotEmpty()
    }

    /**
     * Suspends until the section stops loading. It then reports the section's size and whether the
     * section, against the previous state, has neither grown nor changed its keys, or stayed
     * empty.
     */
    internal suspend fun collectAggregatorItems(
        aggregator: SectionAggregator<out T>
    ): AggregatorCollectResult? {
        if (aggregator.lifetime.isTerminated || lifetime.isTerminated) {
            return null
        }

        aggregator.loadingItems.awaitFalse(lifetime)

        val currentSectionElements = aggregator.elements.value
        val elementsCount = currentSectionElements.size

        val previousAggregator = previousSections[aggregator.section.key]
        val previousSectionElements = previousAggregator?.elements?.value ?: emptyList()

        val loadingMore = !sectionSizeIncreased(currentSectionElements, previousSectionElements) &&
                (sectionRemainsEmpty(currentSectionElements, previousSectionElements) ||
                        sectionElementsRemainsSame(currentSectionElements, previousSectionElements))

        return AggregatorCollectResult(elementsCount, loadingMore)
    }

    /**
     * Starts more on each section in weight order and waits for each to report loading before
     * starting the next. The returned flow emits them in that order for collection.
     */
    private suspend fun withMoreItems(aggregators: List<SectionAggregator<out T>>): Flow<SectionAggregator<out T>> {
        val sortedAggregators = aggregators.sortedByDescending { sectionWeight(it.section) }
        sortedAggregators.forEach { sectionAggregator ->
            launch(ui) {
                sectionAggregator.more()
            }
            sectionAggregator.loadingItems.awaitTrue(lifetime)
        }
        return sortedAggregators.asFlow()
    }

    /**
     * With states loaded, loaded, loading, loaded, loading, the result is the first three. A list
     * where nothing is loading is returned whole.
     */
    private fun filterAggregatorsToShow(states: List<AggregatorIntermediateState<out T>>): List<AggregatorIntermediateState<T>> {
        val loadedAggregators = states.takeWhile { !it.loading }
        val firstLoadingAggregator = states
            .dropWhile { !it.loading }
            .firstOrNull { it.loading }

        return (loadedAggregators + firstLoadingAggregator).filterNotNull()
    }

    /**
     * Each section's sequence wraps the previous one, and all sections share one LinkedHashSet.
     * Sections are deduplicated by equality of the mapped item, so an item already shown by an
     * earlier section is not repeated. The sequences run only when toList is called.
     */
    private fun flatten(states: List<AggregatorIntermediateState<out T>>) =
        states.fold(LinkedHashSet<SortableItem>() to emptySequence<SortableItem>()) { acc, aggregatorState ->
            val (itemsSet, currentItems) = acc
            val aggregator = aggregatorState.aggregator
            val items = aggregatorState.elements
            itemsSet to sequence {
                yieldAll(currentItems)
                for (item in items) {
                    val mappedItem = itemMapper?.invoke(item, aggregator) ?: item
                    if (itemsSet.add(mappedItem)) {
                        yield(mappedItem)
                    }
                }
            }
        }.second.toList()
}

/**
 * Pairs a section with its current elements and loading flag, updating when either changes.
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
