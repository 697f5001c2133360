/*
 * Keeps a private working list and, after every change, publishes a fresh copy of it, so observers
 * of loadedListItems get a new list object each time. Paging state lives in plain fields that only
 * loadMore uses: the offset the last page named, whether the next request is the first, a flag
 * against overlapping loads, and a completion flag that nothing resets.
 */
package circlet.platform.x.virtualScrollable

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.launch
import runtime.Ui
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.reactive.LoadingValue
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.RefComparableMutableList
import runtime.reactive.Signal
import runtime.reactive.fire
import runtime.reactive.mutableProperty

/**
 * A list shown in a virtual scroller: [initialItems] first, then the pages [load] gives (asked with the offset the
 * previous page named and whether to count the records, which only the first page does). The first page loads at
 * once, the next ones when the view calls [loadMore]. Items may be edited, added (at the end) and removed locally.
 */
class XVirtualScrollableListVM<T>(
    override val lifetime: Lifetime,
    initialItems: List<T>,
    private val batchSize: Int = 50,
    private val load: suspend (BatchInfo, Boolean) -> Batch<T>
) : Lifetimed {
    /**
     * Initial items count as loaded, and later pages are appended after them.
     */
    private val items: MutableList<LoadingValue<T>> = initialItems.mapTo(ArrayList()) { LoadingValue.Loaded(it) }
    /**
     * Must stay below items, because snapshot reads items while this initializer runs.
     */
    private val loadedItems: MutableProperty<RefComparableMutableList<LoadingValue<T>>> = mutableProperty(snapshot())
    private val complete = mutableProperty(false)
    private val count = mutableProperty<Int?>(null)
    private var next: String? = null
    private var first = true
    private var loading = false

    val loadedListItems: Property<RefComparableMutableList<LoadingValue<T>>> get() = loadedItems

    /** The number of records the server holds, as its first page said (null until then). */
    val serverRecordsCount: Property<Int?> get() = count

    /** Fires when the view should scroll to the last item. */
    val scrollToEnd: Signal<Unit> = Signal.create()

    init {
        // Requests the first page on the Ui context as soon as the object is built, so the view
        // does not have to call loadMore to start.
        launch(Ui) { loadMore() }
    }

    /** Loads the next page unless every page is loaded or one is loading. */
    suspend fun loadMore() {
        if (complete.value || loading) return
        loading = true
        try {
            val batch = load(BatchInfo(next, batchSize), first)
            if (first) count.value = batch.totalCount
            first = false
            next = batch.next
            batch.data.forEach { items.add(LoadingValue.Loaded(it)) }
            publish()
            // Loading is complete when a page comes back short or names no next offset; with
            // batchSize 50, a page of 30 items ends loading even if next is set.
            complete.value = batch.data.size < batchSize || batch.next.isNullOrEmpty()
        } finally {
            loading = false
        }
    }

    fun isLoadingComplete(): Property<Boolean> = complete

    fun editItem(index: Int, item: T) {
        items[index] = LoadingValue.Loaded(item)
        publish()
    }

    fun addItem(item: T) {
        items.add(LoadingValue.Loaded(item))
        publish()
    }

    fun removeItem(index: Int) {
        // Later items move down one index, and an out-of-range index throws.
        items.removeAt(index)
        publish()
    }

    fun scrollToTheEnd() {
        scrollToEnd.fire()
    }

    private fun snapshot() = RefComparableMutableList(items.toMutableList())

    private fun publish() {
        loadedItems.value = snapshot()
    }
}
