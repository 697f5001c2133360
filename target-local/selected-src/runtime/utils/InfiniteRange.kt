package runtime.utils

/**
 * A range whose ends may be open: a null [start] or [endInclusive] means unbounded on that side.
 */
data class InfiniteRange<T : Comparable<T>>(val start: T? = null, val endInclusive: T? = null) {
    operator fun contains(value: T): Boolean =
        (start == null || value >= start) && (endInclusive == null || value <= endInclusive)

    /**
     * True when the two ranges share at least one value.
     */
    fun intersects(range: ClosedRange<T>): Boolean =
        !range.isEmpty() && (start == null || range.endInclusive >= start) && (endInclusive == null || range.start <= endInclusive)
}
