package circlet.platform.client

import libraries.coroutines.extra.Lifetimed
import runtime.reactive.MutableProperty
import runtime.reactive.RefComparableList

/**
 * A list loaded page by page: [more] loads the next page into [elements].
 */
interface XBasicFlux<T> : Lifetimed {
    val elements: MutableProperty<RefComparableList<T>>
    val hasMore: MutableProperty<Boolean>
    val isLoading: MutableProperty<Boolean>

    /**
     * Loads the next page; returns whether there are more.
     */
    suspend fun more(): Boolean
}
