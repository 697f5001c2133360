/*
 * Adapts FilteredListStateOnBatchSourceAggregatorBase to XFilteredListState. It owns the search
 * field, feeds the field's text to an anonymous subclass of that base, and forwards every list
 * property and more() to the base. The base decides when to build a new aggregator.
 */
package runtime.batchSource

import libraries.coroutines.extra.Lifetime
import runtime.matchers.PatternMatcher
import runtime.reactive.Property
import runtime.x.XFilteredListState
import runtime.x.XSearchFieldVM
import runtime.x.XSearchFieldVMImpl

/**
 * A list filtered by its search field whose items come from the aggregator [aggregatorSource] builds for the
 * pattern of the search text (a new one for each text, after [debounceDelay] ms).
 */
class XFilteredListStateOnBatchSourceAggregator<T : SortableItem>(
    override val lifetime: Lifetime,
    debounceDelay: Int,
    aggregatorSource: suspend (Lifetime, PatternMatcher) -> BatchSourceAggregator<out T>
) : XFilteredListState<T> {

    override val filterText: XSearchFieldVM = XSearchFieldVMImpl(lifetime)

    /**
     * The base expects a three-argument source; the third argument is dropped because
     * aggregatorSource takes only a lifetime and a matcher.
     */
    private val state = object : FilteredListStateOnBatchSourceAggregatorBase<T>(
        lifetime, filterText.text, { lt, matcher, _ -> aggregatorSource(lt, matcher) }, debounceDelay
    ) {}

    /**
     * These are getters, so each read returns whatever property object the base holds at that
     * moment.
     */
    override val isLoading: Property<Boolean> get() = state.isLoading
    override val ready: Property<Boolean> get() = state.ready
    override val elements: Property<List<T>> get() = state.elements
    override val hasMore: Property<Boolean> get() = state.hasMore
    override val total: Property<Int?> get() = state.total

    override suspend fun more() = state.more()
}

/**
 * The debounce defaults to 300 ms.
 */
fun <T : SortableItem> xFilteredListStateOnBatchSourceAggregator(
    lifetime: Lifetime,
    debounceDelay: Int = 300,
    aggregatorSource: suspend (Lifetime, PatternMatcher) -> BatchSourceAggregator<out T>
): XFilteredListStateOnBatchSourceAggregator<T> = XFilteredListStateOnBatchSourceAggregator(lifetime, debounceDelay, aggregatorSource)
