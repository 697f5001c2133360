/*
 * Builds a sorted, filtered list state on top of paged server batches. The debounced search text
 * becomes a pattern matcher; the matcher, criteria and sort feed a debounced factory that makes a
 * fresh paged list. Every exposed property reads through the current list and falls back to a
 * default while there is none.
 */
package circlet.platform.client

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.async.debouncedSuspendFn
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.matchers.PatternMatcher
import runtime.matchers.patternMatcher
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.RefComparableList
import runtime.reactive.mutableProperty
import runtime.reactive.refComparable
import runtime.reactive.property.flatMap
import runtime.reactive.property.flatMapInit
import runtime.reactive.property.map
import runtime.reactive.property.mapInit
import runtime.x.SortModel
import runtime.x.XSearchFieldVM
import runtime.x.XSortedFilteredListState

/**
 * Like [XFilteredListStateOnFluxBatch], with one more filter, [criteria], next to the text: a change of the text, the
 * criteria or the sort starts a new paged list.
 */
class XCriteriaFilteredListStateOnFluxBatch<T : Any, C>(
    override val lifetime: Lifetime,
    client: ConnectionStatusSource,
    batchSize: Int,
    override val keyFn: (T) -> String,
    batch: suspend (PatternMatcher, C, BatchInfo, SortModel?) -> Batch<T>,
    override val filterText: XSearchFieldVM,
    val criteria: Property<C>,
    override val sortModel: MutableProperty<SortModel?>,
    loadImmediately: Boolean
) : Lifetimed, XSortedFilteredListState<T> {
    /**
     * Debounced by 50 ms, so a burst of text, criteria and sort changes makes one paged list. The
     * afterUpdated lambda is a no-op, the mapper returns items as they are, and each batch call
     * gets the matcher, criteria and sort that created the list.
     */
    private val batchedElementsDebounced = debouncedSuspendFn(50) { (matcher, criteria, sortModel): Triple<PatternMatcher, C, SortModel?> ->
        xPagedListOnFlux(
            client,
            batchSize,
            keyFn,
            loadImmediately,
            { _, _ -> null },
            { it },
            { batchInfo -> batch(matcher, criteria, batchInfo, sortModel) },
        )
    }

    val matcher: Property<PatternMatcher> = map(filterText.debounced) { patternMatcher(it) }

    /**
     * Starts at null and takes the list made by each debounced call after a change of matcher,
     * criteria or sort.
     */
    private val batchedElements: Property<XPagedListOnFlux<T>?> = mapInit(matcher, criteria, sortModel, null) { m, c, s ->
        batchedElementsDebounced(Triple(m, c, s))
    }

    /**
     * Reads false while there is no list.
     */
    override val isLoading: Property<Boolean> = flatMap(batchedElements) { it?.isLoading ?: mutableProperty(false) }

    /**
     * The initial null state reports not ready, even though isLoading is false.
     */
    override val ready: Property<Boolean> = map(batchedElements, isLoading) { list, loading -> list != null && !loading }

    /**
     * Falls back to an empty list while there is none, so readers never meet null.
     */
    override val elements: Property<RefComparableList<T>> = flatMapInit(batchedElements, refComparable(emptyList())) {
        it?.elements ?: mutableProperty(refComparable(emptyList()))
    }

    /**
     * Before any list exists, hasMore reads true and total reads null.
     */
    override val hasMore: Property<Boolean> = flatMapInit(batchedElements, true) { it?.hasMore ?: mutableProperty(true) }
    override val total: Property<Int?> = flatMapInit(batchedElements, null) { it?.total ?: mutableProperty(null) }

    /**
     * Does nothing until a list has been made.
     */
    override suspend fun more() {
        batchedElements.value?.more()
    }
}
