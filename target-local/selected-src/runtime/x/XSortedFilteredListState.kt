package runtime.x

import runtime.reactive.MutableProperty

/**
 * A filtered list that can also be sorted ([sortModel]); [keyFn] tells its items apart.
 */
interface XSortedFilteredListState<T> : XFilteredListState<T> {
    val keyFn: (T) -> String
    val sortModel: MutableProperty<SortModel?>
}
