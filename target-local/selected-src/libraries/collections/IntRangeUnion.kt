package libraries.collections

/**
 * A set of ints kept as sorted, disjoint, non-adjacent ranges.
 */
class IntRangeUnion {
    private val sorted = ArrayList<IntRange>()

    val ranges: List<IntRange> get() = sorted.toList()

    /**
     * Adds all ints of [range], merging it with the ranges it overlaps or touches.
     */
    fun union(range: IntRange) {
        if (range.isEmpty()) return
        var first = range.first
        var last = range.last
        val kept = ArrayList<IntRange>()
        for (r in sorted) {
            if (r.last < first - 1 || r.first > last + 1) kept += r
            else {
                first = minOf(first, r.first)
                last = maxOf(last, r.last)
            }
        }
        kept += first..last
        sorted.clear()
        sorted += kept.sortedBy { it.first }
    }

    /**
     * Removes all ints of [range].
     */
    fun exclude(range: IntRange) {
        if (range.isEmpty()) return
        val kept = ArrayList<IntRange>()
        for (r in sorted) {
            if (r.last < range.first || r.first > range.last) kept += r
            else {
                if (r.first < range.first) kept += r.first until range.first
                if (r.last > range.last) kept += (range.last + 1)..r.last
            }
        }
        sorted.clear()
        sorted += kept
    }

    /**
     * True when every int of [range] is in the set.
     */
    fun contains(range: IntRange): Boolean = range.isEmpty() || sorted.any { range.first >= it.first && range.last <= it.last }

    /**
     * The parts of the set that lie inside [range].
     */
    fun intersection(range: IntRange): List<IntRange> =
        sorted.mapNotNull { r -> (maxOf(r.first, range.first)..minOf(r.last, range.last)).takeUnless { it.isEmpty() } }

    companion object {
        fun from(values: Collection<Int>): IntRangeUnion = IntRangeUnion().apply { values.sorted().forEach { union(it..it) } }
    }
}
