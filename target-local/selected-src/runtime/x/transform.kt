package runtime.x

import runtime.matchers.ClientMatcher
import runtime.matchers.PatternMatcher
import runtime.reactive.Property
import runtime.reactive.lastLoadedValueOrDefault
import runtime.reactive.load
import runtime.reactive.property.map

/**
 * This list with its items turned into others by [body], which gets the items and the pattern of the search text
 * (to sort or mark them by it). The items made follow the list and the search text; while new ones are being made
 * the last ones stay.
 */
fun <T, R> XFilteredListState<T>.transform(body: suspend (List<T>, PatternMatcher) -> List<R>): XFilteredListState<R> {
    val source = this
    return object : XFilteredListState<R> {
        override val lifetime = source.lifetime
        override val filterText: XSearchFieldVM = source.filterText
        override val isLoading: Property<Boolean> = source.isLoading
        override val ready: Property<Boolean> = source.ready
        override val hasMore: Property<Boolean> = source.hasMore
        override val total: Property<Int?> = source.total

        override val elements: Property<List<R>> = lastLoadedValueOrDefault(
            load(map(source.elements, source.filterText.debounced) { items, text -> items to text }) { _, (items, text) ->
                body(items, ClientMatcher(text))
            },
            emptyList()
        )

        override suspend fun more() = source.more()
    }
}
