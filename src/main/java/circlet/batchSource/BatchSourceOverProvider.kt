/*
 * Drives a paged provider with two coroutines on the UI dispatcher. A producer sends each page's
 * items into the channel the base class supplies, and read pops them into loaded. The two share
 * readerLifetime, which marks the current run, and reading, which stops a second reader from
 * starting on that run. Each launchReadChannel call clears loaded and starts a fresh run. A reader
 * from an older run that is still finishing leaves reading and loading untouched.
 */
package circlet.batchSource

import circlet.platform.metrics.Telemetry

import kotlin.coroutines.cancellation.CancellationException

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launch
import libraries.klogging.logger

import runtime.batchSource.BatchQuery
import runtime.batchSource.BatchSourceBase
import runtime.batchSource.BatchSourceProvider
import runtime.batchSource.ChannelItem
import runtime.batchSource.SortableItem
import runtime.matchers.PatternMatcher
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.Source
import runtime.reactive.mutableProperty
import runtime.ui

private val log = logger(BatchSourceOverProvider::class)

/**
 * A batch source over a [provider]: it asks the provider for pages of items matching [matcher]
 * (the first of [firstBatchSize] items, or more when a reload asks for more, then pages of
 * [batchSize]) from the cursor each answer gives, until an answer gives no cursor or no items.
 * Items that [sourceFilter] refuses are dropped. The loaded items stand in [elements] in the order
 * of the pages; aggregators read them from there. A provider that fails ends the source with what
 * it had loaded. An ignorable provider that keeps an item waiting more than 2 s makes the source
 * hanging until the item comes ([BatchSourceBase]).
 *
 * [telemetry] is taken in the callers' shape and not used; [inContext] goes with each page request.
 */
class BatchSourceOverProvider<TItem : SortableItem, TCursor>(
    provider: BatchSourceProvider<out TItem, TCursor>,
    private val matcher: PatternMatcher,
    lifetime: Lifetime,
    private val firstBatchSize: Int = 30,
    private val batchSize: Int = 30,
    @Suppress("unused") private val telemetry: Telemetry? = null,
    private val inContext: Boolean = false,
    private val sourceFilter: ((TItem) -> Boolean)? = null
) : BatchSourceBase<TItem>(lifetime) {

    // An unchecked cast that drops the out projection, so the items the provider returns are typed
    // as TItem.
    @Suppress("UNCHECKED_CAST")
    private val provider: BatchSourceProvider<TItem, TCursor> = provider as BatchSourceProvider<TItem, TCursor>

    // Grows one item at a time as the reader pops them. Each append builds a new list, so
    // observers see every step.
    private val loaded: MutableProperty<List<TItem>> = mutableProperty(emptyList())
    override val elements: Property<List<TItem>> get() = loaded

    // True from construction until a reader of the current run finishes.
    private val loading = mutableProperty(true)
    override val loadingItems: Property<Boolean> get() = loading

    override val local: Boolean get() = provider.local
    override val ignorable: Boolean get() = provider.ignorable
    override val updated: Source<Unit> get() = provider.updated

    // The lifetime of the latest run. read and the resurrected handler use it to tell the current
    // run from older ones.
    private var readerLifetime: Lifetime? = null
    // Set while a reader of the current run is active, and cleared on each new run.
    private var reading = false

    init {
        // Starts loading as soon as the source is built, with firstBatchSize as the first ask.
        launchReadChannelImpl(firstBatchSize)
        // Items that come after the source was found hanging are read on.
        resurrected.forEach(lifetime) { readerLifetime?.let { read(it) } }
    }

    // Starts one run: the producer keeps asking the provider from the last cursor and sends items
    // into the channel, while read moves them into loaded.
    override fun launchReadChannel(lifetime: Lifetime, channel: ChannelWrapper<TItem>, ask: Int) {
        // Clears the earlier results, so a reload shows only the new run's items.
        loaded.value = emptyList()
        loading.value = true
        readerLifetime = lifetime
        reading = false
        lifetime.launch(ui) {
            var position: TCursor? = null
            // At least one item is asked for, so an ask of 0 or less still loads a page.
            var size = maxOf(ask, 1)
            try {
                while (true) {
                    val response = provider.load(lifetime, BatchQuery(matcher, size, position, inContext))
                    val items = response.items
                    // Each item carries how many items of its page follow it and whether it is the
                    // page's last. In a page of 3, indices 0, 1 and 2 get 2, 1 and 0, and only
                    // index 2 is marked last.
                    items.forEachIndexed { i, item -> channel.send(ChannelItem(item, items.size - i - 1, i == items.lastIndex)) }
                    // A null cursor ends loading after this page's items have been sent.
                    position = response.position ?: break
                    // An empty page also ends loading even when a cursor came back, so the same
                    // cursor returned with no items cannot loop forever.
                    if (items.isEmpty()) break
                    size = batchSize
                }
            } catch (e: CancellationException) {
                // Cancellation is rethrown, so ending the lifetime stops the producer without
                // logging and without reaching channel.close.
                throw e
            } catch (e: Throwable) {
                // Any other failure is logged, and the channel is still closed below, so the
                // source ends with the items already sent.
                log.warn(e) { "Batch source over $provider failed" }
            }
            channel.close()
        }
        // The reader starts at once and waits on peek for items.
        read(lifetime)
    }

    /**
     * Moves the items the channel gives into [elements], until it ends or hangs.
     */
    private fun read(lifetime: Lifetime) {
        // A call made while a reader is running, or on a lifetime that has ended, does nothing.
        if (reading || lifetime.isTerminated) return
        reading = true
        lifetime.launch(ui) {
            try {
                loading.value = true
                while (true) {
                    // A null from peek ends this reader. The resurrected handler in init calls
                    // read again with the current run's lifetime.
                    val item = peek() ?: break
                    pop()
                    // An item is kept when there is no filter or the filter returns true. Only an
                    // explicit false drops it.
                    if (sourceFilter?.invoke(item) != false) loaded.value = loaded.value + item
                }
            } finally {
                // Only the reader of the current run clears the flags. A reader of a run that has
                // been replaced must not mark the new run idle.
                if (readerLifetime === lifetime) {
                    reading = false
                    loading.value = false
                }
            }
        }
    }

    /**
     * The loaded items stay: readers of [elements] start over from their own positions.
     */
    override fun reset() {}

    override fun toString(): String = "BatchSourceOverProvider($provider)"
}
