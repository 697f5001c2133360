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
import runtime.x.XSearchFieldVMImpl
import runtime.x.XSortedFilteredListState

class XFilteredListStateOnFluxBatch<T : Any>(
    override val lifetime: Lifetime,
    client: ConnectionStatusSource,
    batchSize: Int = 5,
    override val keyFn: (T) -> String,
    batchSorted: suspend (PatternMatcher, BatchInfo, SortModel?) -> Batch<T>,
    override val filterText: XSearchFieldVM,
    override val sortModel: MutableProperty<SortModel?>,
    loadImmediately: Boolean
) : Lifetimed, XSortedFilteredListState<T> {
    // Rebuilds the paged list for a (matcher, sort) pair, debounced so rapid filter changes collapse into one load
    private val batchedElementsDebounced = debouncedSuspendFn(50) { (matcher, sortModel): Pair<PatternMatcher, SortModel?> ->
        xPagedListOnFlux(
            client,
            batchSize,
            keyFn,
            loadImmediately,
            { _, _ -> null },
            { it },
            { batchInfo -> batchSorted(matcher, batchInfo, sortModel) },
        )
    }

    /**
     * Built from the debounced filter text, so the matcher changes only after typing settles, on
     * top of the 50 ms load debounce.
     */
    val matcher: Property<PatternMatcher> = map(filterText.debounced) { patternMatcher(it) }

    /**
     * Starts as null until the first debounced load returns, so consumers see "not ready" rather
     * than stale data; each new (matcher, sort) pair replaces the whole paged list.
     */
    private val batchedElements: Property<XPagedListOnFlux<T>?> = mapInit(matcher, sortModel, null) { s, m ->
        batchedElementsDebounced(s to m)
    }

    override val isLoading: Property<Boolean> = flatMap(batchedElements) { it?.isLoading ?: mutableProperty(false) }

    /**
     * Ready only once a paged list exists and it is not loading; a null list is never ready, even
     * though isLoading reports false for it.
     */
    override val ready: Property<Boolean> = map(batchedElements, isLoading) { list, loading -> list != null && !loading }
    /**
     * Stays an empty list until a paged list exists, and switches to each new paged list's
     * elements when the filter or sort changes.
     */
    override val elements: Property<RefComparableList<T>> = flatMapInit(batchedElements, refComparable(emptyList())) {
        it?.elements ?: mutableProperty(refComparable(emptyList()))
    }

    /**
     * Defaults to true before any list exists, so a consumer may still ask for more; more() does
     * nothing while the list is null.
     */
    override val hasMore: Property<Boolean> = flatMapInit(batchedElements, true) { it?.hasMore ?: mutableProperty(true) }
    override val total: Property<Int?> = flatMapInit(batchedElements, null) { it?.total ?: mutableProperty(null) }

    val failure: Property<String?> = flatMapInit(batchedElements, null) { it?.failure ?: mutableProperty(null) }

    override suspend fun more() {
        batchedElements.value?.more()
    }

    suspend fun reset() {
        batchedElements.value?.reset()
    }

    /**
     * Sort model is ignored by the batch loader here, and loading always starts immediately.
     */
    constructor(
        lifetime: Lifetime,
        client: ConnectionStatusSource,
        batchSize: Int = 5,
        keyFn: (T) -> String,
        batch: suspend (PatternMatcher, BatchInfo) -> Batch<T>,
        initialText: String? = null,
        initialSortModel: SortModel? = null
    ) : this(lifetime, client, batchSize, keyFn, { matcher, batchInfo, _ -> batch(matcher, batchInfo) }, initialText, initialSortModel, true)

    /**
     * The search field is created with the given lifetime and a zero argument, starting from
     * initialText or an empty string.
     */
    constructor(
        lifetime: Lifetime,
        client: ConnectionStatusSource,
        batchSize: Int = 5,
        keyFn: (T) -> String,
        batchSorted: suspend (PatternMatcher, BatchInfo, SortModel?) -> Batch<T>,
        initialText: String? = null,
        initialSortModel: SortModel? = null,
        loadImmediately: Boolean
    ) : this(lifetime, client, batchSize, keyFn, batchSorted,
            filterText = XSearchFieldVMImpl(lifetime, 0, initialText ?: ""),
            sortModel = mutableProperty(initialSortModel),
            loadImmediately = loadImmediately)
}
