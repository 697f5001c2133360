package runtime.x

import libraries.coroutines.extra.Lifetimed
import runtime.reactive.Property

/**
 * A list filtered by the text of [filterText] and loaded page by page ([more]).
 */
interface XFilteredListState<T> : Lifetimed {
    val filterText: XSearchFieldVM
    val isLoading: Property<Boolean>
    val ready: Property<Boolean>
    val elements: Property<List<T>>
    val hasMore: Property<Boolean>
    val total: Property<Int?>

    suspend fun more()
}
