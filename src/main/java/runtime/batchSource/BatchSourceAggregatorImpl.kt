/*
 * Merges several batch sources into one paged list of sortable items and publishes it through a
 * reactive property. Calls to more, reset, reload and resurrection all take a shared mutex, change
 * the ordered item count and call appendMore. appendMore builds a cold flow that pulls items
 * round-robin from the buckets and collects them into the published list. The key set, the ordered
 * count and the applying flag are shared state: keys records what is already shown so later pulls
 * skip it, and the gap between the ordered count and the list size drives the loading flag.
 */
package runtime.batchSource

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launch

import runtime.ui
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.Source
import runtime.reactive.filter
import runtime.reactive.listMap
import runtime.reactive.map
import runtime.reactive.merge
import runtime.reactive.mutableProperty
import runtime.reactive.property.map
import runtime.reactive.property.throttle

@OptIn(ExperimentalCoroutinesApi::class)
public class BatchSourceAggregatorImpl<T : SortableItem> (
    override val lifetime: Lifetime,
    private val batch: Int = 30,
    private val buckets: List<BatchSource<T>>,
    private val initialElements: List<T> = listOf(),
    internal val addItemsSequentially: Boolean = false,
    private val showLocalItemsFirst: Boolean = false,
    private val ignoreBucketUpdates: Boolean = false
) : BatchSourceAggregator<T> {
    /**
     * Makes every operation that rewrites the list run one at a time; kotlinx Mutex is not
     * reentrant, so code that already holds it calls resetCommon rather than reset.
     */
    private val mutex: Mutex = Mutex()

    /**
     * Keys of items already placed in the list. The same set object is passed to moreItems, so
     * keys added while one flow is collected are skipped by the pulls that follow in the same
     * chain.
     */
    private val keys = mutableSetOf(*initialElements.map { it.key }.toTypedArray())

    /**
     * True only when every bit of expectedWeight is set in weight: for weight 6 and expected 2, 6
     * and 2 is 2, so true, while expected 8 gives 0 and false.
     */
    internal fun T.containsWeight(
        expectedWeight: Int
    ): Boolean = (weight and expectedWeight) == expectedWeight

    final override val hasTerminatedProviders: Boolean
        get() = buckets.any { it.terminated }

    internal val mutableElements: MutableProperty<List<T>> = mutableProperty(initialElements)
    final override val elements: Property<List<T>>
        get () = mutableElements

    /**
     * Aggregate flags are true when any single bucket reports them; there is more also while a bucket holds items not shown.
     */
    final override val hasMore: Property<Boolean> = listMap(buckets.map { it.hasMore })
        .map(listMap(buckets.map { it.elements }), mutableElements) { more, bucketElements, shown ->
            val shownKeys = shown.mapTo(HashSet()) { it.key }
            // Shown keys go into a HashSet so each bucket item is checked in constant time.
            more.any { it } || bucketElements.any { items -> items.any { it.key !in shownKeys } }
        }
    final override val hasHanging: Property<Boolean> = listMap(buckets.map { it.hanging }).map { it.any { hanging -> hanging } }

    private val orderedItemsCount = mutableProperty(initialElements.size)
    private val applyingResults = mutableProperty(false)
    /**
     * The number of items still owed: with 60 ordered and 45 shown it is 15, so itemsExpected is
     * true.
     */
    private val expectedElementsCount = elements
        .map(orderedItemsCount) { elements, orderedCount -> orderedCount - elements.size }
    private val itemsExpected = expectedElementsCount.map { it > 0 }
    /**
     * Reports loading while results are being applied, or while items are owed and some bucket is
     * loading; a bucket that loads after the order is filled does not count.
     */
    final override val loadingItems: Property<Boolean> = listMap(buckets
        .map { it.loadingItems })
        .map(applyingResults, itemsExpected) { loading, applying, expected ->
            applying || (expected && loading.any { it })
        }

    /**
     * Each bucket's update signal is mapped to the bucket itself, so subscribers know which
     * buckets changed.
     */
    private val bucketUpdated: Source<BatchSource<T>> = merge(buckets.map { bucket -> bucket.updated.map { bucket } })
    /**
     * Throttling groups updates into lists of buckets; duplicates are dropped so each bucket is
     * reloaded once per list, and empty lists are filtered out.
     */
    private val bucketUpdatedThrottled: Source<List<BatchSource<T>>> = bucketUpdated
        .throttle(100)
        .map { it.distinct() }
        .filter { it.isNotEmpty() }
    /**
     * Unless updates are ignored, changed buckets are reloaded on the ui dispatcher for as long as
     * the lifetime lasts.
     */
    init { if (!ignoreBucketUpdates)
        bucketUpdatedThrottled.forEach(lifetime) { updatedBuckets -> lifetime.launch(ui) {
            reload(updatedBuckets)
        } }

        // Each bucket's resurrection signal carries a batch size used to refill owed items, and it
        // is subscribed whatever ignoreBucketUpdates says.
        buckets.forEach { bucket ->
            bucket.resurrected.forEach(lifetime) { batchSizeOnResurrect ->
                lifetime.launch(ui) {
                    resurrectItems(batchSizeOnResurrect)
                } } }
    }

    override suspend fun more() {
        mutex.withLock {
            // A new page is ordered only once the previous order is filled, so repeated calls
            // during loading do nothing; with 30 ordered, 30 shown and batch 30, the order grows
            // to 60 and 30 more items are pulled.
            if (expectedElementsCount.value <= 0) {
                val nextCount = orderedItemsCount.value + batch
                orderedItemsCount.value = nextCount
                appendMore(nextCount, batch, mutableElements.value)
            }
        }
    }

    override suspend fun reset() {
        mutex.withLock { resetCommon(buckets) }
    }

    /**
     * The parameter shadows the field, so the field is reached through the qualified this, and
     * only the buckets that were not reloaded get reset.
     */
    internal suspend fun reload(buckets: List<BatchSource<T>>) {
        mutex.withLock {
            buckets.forEach { bucket ->
                bucket.reload(batch)
            }
            resetCommon(this@BatchSourceAggregatorImpl.buckets.filter { !buckets.contains(it) })
        }
    }

    private suspend fun resetCommon(
        buckets: List<BatchSource<T>>
    ) {
        buckets.forEach { bucket -> bucket.reset() }
        // Clearing keys lets every item be pulled again, because the list is rebuilt from an empty
        // prefix.
        keys.clear()
        // The rebuilt list keeps at least its current size: with 45 shown and batch 30, it orders
        // 45 and pulls up to 45 per page.
        val resetSize = mutableElements.value.size.coerceAtLeast(batch)
        orderedItemsCount.value = resetSize
        appendMore(resetSize, resetSize, listOf())
    }


    internal suspend fun resurrectItems(batchSize: Int) {
        mutex.withLock {
            // When nothing is owed, there is nothing to refill.
            if (expectedElementsCount.value <= 0) return@resurrectItems
            // Caps the order at what is shown plus the resurrected batch: with 60 ordered, 40
            // shown and size 10, it becomes 50.
            orderedItemsCount.value = orderedItemsCount.value.coerceAtMost(elements.value.size + batchSize)
            appendMore(orderedItemsCount.value, batchSize, mutableElements.value)
        }
    }

    private suspend fun appendMore(
        overallCount: Int,
        pageCount: Int,
        existentElements: List<T>
    ) {
        // Items flagged with this weight are placed behind the rest of the loaded items
        val excludeWeight = 1073741824
        val prefix = existentElements.takeWhile { item -> !item.containsWeight(excludeWeight) }
        // When the unweighted prefix already covers the order, nothing is pulled; with 60 ordered
        // and a 30-item prefix, the take below lets 30 items through.
        if (overallCount <= prefix.size) return
        // Order of the result: fresh items without the excluded weight, then the already-held tail
        // that starts at the first weighted item, then fresh items of any weight; the combined list
        // is cut so that, with the prefix, it holds overallCount items.
        val flow = flowOf(
            moreItems(pageCount, keys, excludeWeight),
            existentElements.dropWhile { item -> !item.containsWeight(excludeWeight) }.asFlow(),
            moreItems(pageCount, keys, null)
        ).flatMapConcat { it }.take(overallCount - prefix.size)
        // The prefix seeds the result, so each item from the flow is either appended after it or
        // replaces a prefix item that has the same key.
        flow.applyResultItems(prefix.toMutableList())
    }

    private fun moreItems(
        batchSize: Int,
        loadedItemsKeys: Set<String>,
        excludeWeight: Int?
    ): Flow<T> {
        // With showLocalItemsFirst, local buckets are drained before remote ones and the pair is
        // cut to batchSize; otherwise all buckets are interleaved together.
        val result = when {
            showLocalItemsFirst -> {
                val localBuckets = buckets.filter { it.local }
                val remoteBuckets = buckets.filter { !it.local }

                flowOf(
                    moreItems(batchSize, localBuckets, loadedItemsKeys, excludeWeight),
                    moreItems(batchSize, remoteBuckets, loadedItemsKeys, excludeWeight)
                ).flatMapConcat { it }.take(batchSize)
            }
            else -> moreItems(batchSize, buckets, loadedItemsKeys, excludeWeight)
        }

        return result
    }

    private fun moreItems(
        batchSize: Int,
        buckets: List<BatchSource<T>>,
        loadedItemsKeys: Set<String>,
        excludeWeight: Int? = null
    ): Flow<T> = flow {
        // Keys emitted by this flow alone, so a key found in two buckets is emitted only once.
        val loadedKeys = mutableSetOf<String>()
        // Read position inside every bucket
        val pointers = IntArray(buckets.size)
        // Buckets are visited round-robin: index moves to the next bucket after every look and
        // wraps to 0 past the last one.
        var index = 0
        repeat(batchSize) {
            // For each item the loop waits at most 10000 empty passes of 10 ms each, about 100
            // seconds, before giving up on that item.
            var continueWaitLimit = 10000
            val continueWaitDelay = 10L
            // With no buckets, every round ends at once and the flow emits nothing.
            if (buckets.isEmpty()) return@repeat
            while (true) {
                val bucketIndex = index
                val bucket = buckets[bucketIndex].also { index++ }
                when {
                    index >= buckets.size -> index = 0
                }
                // The pointer is this bucket's next unread position; a null candidate means the
                // bucket holds nothing there yet.
                val candidate = bucket.elements.value.getOrNull(pointers[bucketIndex])
                val newElement = candidate
                    ?.takeUnless { itemToEmit -> loadedKeys.contains(itemToEmit.key) }
                    ?.takeUnless { element -> element.key in loadedItemsKeys }
                    ?.takeUnless { element ->
                        excludeWeight?.let {
                            element.containsWeight(it)
                        } == true
                    }
                when {
                    newElement != null -> {
                        pointers[bucketIndex] = pointers[bucketIndex] + 1
                        loadedKeys += newElement.key
                        emit(newElement)
                        break
                    }
                    // A skipped element is passed over, so the bucket's later elements can still come.
                    candidate != null -> {
                        pointers[bucketIndex] = pointers[bucketIndex] + 1
                        continue
                    }
                    // A bucket that is exhausted and not loading ends the search for this item
                    // without emitting, and the flow moves on to its next round.
                    !bucket.hasMore.value && !bucket.loadingItems.value -> { break }
                }
                // Otherwise the bucket may still deliver, so the loop waits and then tries the
                // next bucket in turn.
                continueWaitLimit -= 1
                if (continueWaitLimit <= 0) break
                delay(continueWaitDelay)
            }
        }
    }

    private suspend fun Flow<T>.applyResultItems(
        initial: List<T>? = null
    ) {
        var resultElements = initial ?: listOf()
        // applyingResults stays true for the whole collection, which keeps loadingItems true until
        // every pulled item is in.
        applyingResults.value = true
        collect { item ->
            keys += item.key
            // An item whose key is already present replaces the old item in place and keeps its
            // position; any other item goes to the end.
            val existentItem = resultElements.firstOrNull { it.key == item.key }
            resultElements = if (existentItem != null) {
                resultElements
                    .toMutableList()
                    .apply { set(indexOf(existentItem), item) }
            } else {
                resultElements + item
            }
            // Publishing after every item lets the list grow as items arrive instead of all at
            // once at the end.
            mutableElements.value = resultElements
        }
        applyingResults.value = false
    }
}
