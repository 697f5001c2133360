/*
 * Per-source page loading and the value types passed around it. A provider answers a BatchQuery (a
 * matcher, a size and a cursor of any type) with a BatchSourceResponse whose position is the
 * cursor to send next. offset and intOffset read cursors as numbers: a String cursor "40" gives
 * 40, while "abc" or null gives 0. map and sortedWith keep position, count and total. Inside this
 * package, Result names the class below instead of kotlin.Result unless kotlin.Result is imported
 * explicitly.
 */
package runtime.batchSource

import libraries.coroutines.extra.Lifetime
import runtime.matchers.PatternMatcher
import runtime.reactive.Source

/**
 * Loads the pages of one source: each [load] answers a [BatchQuery] from a cursor position.
 */
interface BatchSourceProvider<T : SortableItem, TCursor> {
    /** A slow source that may be skipped as hanging. */
    val ignorable: Boolean get() = false
    val local: Boolean get() = false
    /**
     * updated has no default, so every provider must supply it.
     */
    val updated: Source<Unit>

    suspend fun load(loadLt: Lifetime, query: BatchQuery<TCursor>): BatchSourceResponse<T, TCursor>
}

/**
 * A provider of a section of a sectioned list.
 */
interface WeightedBatchSourceProvider<T : SortableItem, TCursor> : BatchSourceProvider<T, TCursor> {
    /**
     * Ties a provider to a SectionModel, just as WeightedBatchSource does for sources.
     */
    val section: SectionModel
}

/**
 * A page request: items matching [matcher], [batchSize] of them, from [position] (null: from the start); [inContext]
 * when the query is typed inside a chosen context (the matcher's text is then the text after it).
 */
class BatchQuery<TCursor>(
    val matcher: PatternMatcher,
    val batchSize: Int,
    val position: TCursor? = null,
    val inContext: Boolean = false
)

/** The offset of an Int-cursor query; the start is 0. */
val BatchQuery<Int>.offset: Int get() = position ?: 0

/** The offset of a query whose cursor is a number or its text; the start (or a non-number) is 0. */
val BatchQuery<*>.intOffset: Int
    get() = when (val p = position) {
        is Int -> p
        is String -> p.toIntOrNull() ?: 0
        else -> 0
    }

/**
 * One page: the [items], the cursor [position] of the next page, and optional [count] and [total].
 */
class BatchSourceResponse<T, TCursor>(
    val items: List<T>,
    val position: TCursor?,
    val count: Int? = null,
    val total: Int? = null
) {
    /** The same page with each item made another by [transform]. */
    fun <R> map(transform: (T) -> R): BatchSourceResponse<R, TCursor> = BatchSourceResponse(items.map(transform), position, count, total)
}

/** The same page with its items sorted. */
fun <T, C> BatchSourceResponse<T, C>.sortedWith(comparator: Comparator<in T>): BatchSourceResponse<T, C> =
    BatchSourceResponse(items.sortedWith(comparator), position, count, total)

/**
 * An item read from a provider's channel; a null item closes the stream.
 */
class ChannelItem<T>(val item: T?, val bufferSize: Int, val bufferIsEmpty: Boolean)

/**
 * The result of a read that may have found nothing: [result] is null then.
 */
class Result<T>(val result: T?)
