package runtime.batchSource

import libraries.coroutines.extra.Lifetimed
import runtime.reactive.Property
import runtime.reactive.Source

/**
 * One source of a paged list: items are read with [peek]/[pop] and shown in [elements].
 */
interface BatchSource<T : Any> : Lifetimed {
    val elements: Property<List<T>>
    val loadingItems: Property<Boolean>
    val hasMore: Property<Boolean>

    /** True while an ignorable source waits too long for its next item. */
    val hanging: Property<Boolean>

    /** True once the source's reading lifetime has ended. */
    val terminated: Boolean

    /** Served items are on the local machine (shown first when asked). */
    val local: Boolean

    /** Fires when the source's data changed and it should be reloaded. */
    val updated: Source<Unit>

    /** Fires with a batch size when a hanging source gets items again. */
    val resurrected: Source<Int>

    fun reset()
    fun reload(batch: Int)
    suspend fun peek(): T?
    fun pop(): T
}

/**
 * A source that belongs to a section of a sectioned list.
 */
interface WeightedBatchSource<T : SortableItem> : BatchSource<T> {
    val section: SectionModel
}
