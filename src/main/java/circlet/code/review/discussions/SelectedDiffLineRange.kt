/*
 * Turns a selection with two ends in a diff into a line range for each side of the diff.
 */
package circlet.code.review.discussions

import circlet.client.api.SideBySideDiff
import circlet.client.api.code.DiffLineNumber

/** Lines of a diff chosen to be shown (by a link, say): from [start] to [endInclusive], each on its side. */
data class SelectedDiffLineRange(val start: DiffLineNumber, val endInclusive: DiffLineNumber) {
    /** The line the selection is scrolled to. */
    val lineNumber: DiffLineNumber get() = start

    /**
     * The selected line numbers of each side of [diff] (old, new): the ends on that side and the lines between them;
     * null for a side no end stands on.
     */
    @Suppress("UNUSED_PARAMETER")
    fun calculateSelectedLineRanges(diff: SideBySideDiff): Pair<List<ClosedRange<Int>>?, List<ClosedRange<Int>>?> {
        // For example, start OLD 3 and end NEW 7 give old 3..3 and new 7..7. Two ends NEW 9 and
        // NEW 4 give new 4..9 and old null, because min and max put the ends in order.
        fun side(side: DiffLineNumber.Side): List<ClosedRange<Int>>? =
            listOf(start, endInclusive).filter { it.type == side }.map { it.number }
                .takeIf { it.isNotEmpty() }?.let { listOf(it.min()..it.max()) }
        // The pair lists the old side first, then the new side.
        return side(DiffLineNumber.Side.OLD) to side(DiffLineNumber.Side.NEW)
    }
}
