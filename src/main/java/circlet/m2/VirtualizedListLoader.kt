/*
 * Loads items of a paged list on demand around a requested window, storing them in a map keyed by
 * index and firing each filled index range through a signal. Two range unions record which indices
 * have already been requested and which have not. loadRange marks the widened window as requested
 * before any fetch finishes, groups the unrequested gaps into runs, and fetches each run batch by
 * batch in a UI coroutine, updating the total count from every batch. A cache can seed the items
 * and the total count.
 */
package circlet.m2

import libraries.collections.IntRangeUnion
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launch
import runtime.Ui
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.reactive.Property
import runtime.reactive.Signal
import runtime.reactive.Source
import runtime.reactive.mutableProperty
import kotlin.math.max
import kotlin.math.min

private val log = libraries.klogging.KLoggers.logger("app-state/m2/VirtualizedListLoader")

class VirtualizedListLoader<T>(
    private val lifetime: Lifetime,
    internal val batchSize: Int,
    private val margin: Int,
    cache: VirtualizedListLoaderCache<T>? = null,
    internal val load: suspend (BatchInfo) -> Batch<T>
) {
    internal val _items = mutableMapOf<Int, T>().apply {
        cache?.data?.let { initial -> putAll(initial) }
    }

    internal val _updated = Signal.create<IntRange>()

    // if total count is null, then there's an unknown amount of items
    internal val _totalCount = mutableProperty<Int?>(cache?.totalCount)

    val updated: Source<IntRange> get() = _updated
    val totalCount: Property<Int?> get() = _totalCount
    val items: Map<Int, T> get() = _items
    private val loaded = IntRangeUnion.from(cache?.data?.keys ?: emptySet())
    private val notLoaded = IntRangeUnion().also { r ->
        r.union(0..(256 * 65536))
        loaded.ranges.forEach { r.exclude(it) }
    }

    fun loadRange(range: IntRange) {
        // Widens by margin on both sides, clamped at 0 and at the known total, or at range.last
        // when the total is unknown: range 10..19 with margin 5 gives 5..22 for total 22 and 5..19
        // for a null total.
        val extendedRange = IntRange(
            max(0, range.first - margin),
            min(range.last + margin, totalCount.value ?: range.last)
        )
        // Only the unwidened range is checked, so a window lying wholly inside requested ranges
        // starts no fetch.
        if (loaded.contains(range)) {
            return
        }

        val needToLoad = mutableListOf<IntRange>()
        // Marked as requested before the fetch runs, so a later overlapping call finds no gap
        // here.
        loaded.union(extendedRange)
        for (range in notLoaded.intersection(extendedRange)) {
            val last = needToLoad.lastOrNull()
            if (last == null) {
                needToLoad.add(range)
            } else {
                // close gaps are merged into the previous range, others are loaded separately
                if (range.first - last.last < batchSize) {
                    // With batchSize 20, previous run 0..9 and gap 25..30, 25 - 9 = 16 < 20, so
                    // the run becomes 0..30 and 10..24 is fetched again.
                    needToLoad[needToLoad.lastIndex] = IntRange(last.first, range.last)
                } else {
                    needToLoad.add(range)
                }
            }
        }
        // Removed only after the gaps were taken from the prior state.
        notLoaded.exclude(extendedRange)

        log.debug { "Need to load: $needToLoad" }

        for (forLoad in needToLoad) {
            lifetime.launch(Ui) {
                var loaded = 0
                var total: Int? = null
                while ((loaded + forLoad.first) <= forLoad.last) {
                    // Stops once the offset reaches the total reported by the previous batch.
                    if (total != null && (loaded + forLoad.first) >= total) {
                        break
                    }
                    val offset = loaded + forLoad.first
                    val batch = load(BatchInfo(offset.toString(), batchSize))
                    batch.data.forEachIndexed { index, item ->
                        _items[index + offset] = item
                    }
                    // Advances by the number of items returned, so a short batch makes the next
                    // request start right after it; an empty batch ends the run.
                    loaded += batch.data.size
                    // An empty batch fires an empty range before the loop ends.
                    _updated.fire(offset until (offset + batch.data.size))
                    total = batch.totalCount
                    _totalCount.value = total
                    if (batch.data.isEmpty()) {
                        break
                    }
                }

            }
        }

    }


}
