/*
 * Line range over plain file line numbers, backed by an IntRange that gives its ends and its
 * ordered line set.
 */
package circlet.code

import circlet.code.review.discussions.LineRangeBase

/** A range of lines of a plain file. */
data class FileLineRange(val range: IntRange) : LineRangeBase<Int> {
    override val start: Int get() = range.first
    override val endInclusive: Int get() = range.last

    /** The range's lines in order. */
    fun lineToLine(): LinkedHashSet<Int> = LinkedHashSet(range.toList())

    companion object {
        /** The range a selection from [first] to [last] gives, whichever way it was dragged. */
        fun onSelectionChanged(first: Int, last: Int): FileLineRange = FileLineRange(minOf(first, last)..maxOf(first, last))
    }
}
