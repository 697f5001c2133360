/*
 * Works out which lines of an inline diff stay visible and which fold into collapsed blocks.
 * Ranges that must stay visible come from four sources: changed lines widened by context and
 * scopes, discussed lines padded by context, selected lines, and an optional external property.
 * combineLinesRanges merges them, and getCollapsedLinesRange applies them over the whole diff. The
 * result pairs a callback that takes a range and a CollapsedLinesExpandSide with a reactive list
 * of collapsed ranges. Discussion ranges are derived from the view model's discussed lines through
 * map on the Lifetimed receiver.
 */
package circlet.code.repositories.diff.inline

import circlet.client.api.InlineDiff
import circlet.client.api.changedLineRanges
import circlet.client.api.code.DiffLineNumber
import circlet.client.api.expandContextToScopes
import circlet.code.FileSelectionsVM
import circlet.code.repositories.diff.CollapsedLinesExpandSide
import circlet.code.repositories.diff.combineLinesRanges
import circlet.code.repositories.diff.getCollapsedLinesRange
import circlet.code.repositories.diff.getNonCollapsibleSelectedLines
import circlet.code.review.discussions.DiffLineRange
import circlet.code.review.discussions.LineRangeBase
import kotlin.math.max
import kotlin.math.min
import kotlin.ranges.ClosedRange
import kotlin.ranges.IntRange
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.Property
import runtime.reactive.RefComparableList
import runtime.reactive.emptyRefComparableList
import runtime.reactive.property
import runtime.reactive.property.map
import runtime.reactive.refComparable

fun Lifetimed.getInlineDiffCollapsedLinesRange(
    diff: InlineDiff,
    discussionsVM: FileSelectionsVM<DiffLineRange, DiffLineNumber>?,
    optExternalNonCollapsibleLinesRanges: Property<RefComparableList<ClosedRange<Int>>>?,
    selectedLineIndices: List<ClosedRange<Int>>?,
    minimumNumberOfCollapsedLines: Int,
    numberOfContextLines: Int,
    expandStep: Int
): Pair<(ClosedRange<Int>, CollapsedLinesExpandSide) -> Unit, Property<List<ClosedRange<Int>>>> {

    val nonCollapsibleDiffLinesRanges = getNonCollapsibleDiffRanges(diff, numberOfContextLines)
    val nonCollapsibleDiscussionLinesRanges = getNonCollapsibleDiscussionRanges(
        discussionsVM,
        diff,
        numberOfContextLines
    )
    val nonCollapsibleSelectedLinesRanges = getNonCollapsibleSelectedLines(
        selectedLineIndices,
        numberOfContextLines
    )
    // A missing external property becomes an empty constant one, so the merge always gets four
    // inputs.
    val externalNonCollapsibleLinesRanges = optExternalNonCollapsibleLinesRanges ?: property(emptyRefComparableList())
    val nonCollapsibleLinesRanges = combineLinesRanges(
        nonCollapsibleDiffLinesRanges,
        nonCollapsibleDiscussionLinesRanges,
        externalNonCollapsibleLinesRanges,
        nonCollapsibleSelectedLinesRanges
    )

    // The whole diff, indices 0 until lines.size, is the only area in which collapsing may happen.
    return getCollapsedLinesRange(
        nonCollapsibleLinesRanges,
        listOf(0 until diff.lines.size),
        minimumNumberOfCollapsedLines,
        expandStep
    )
}

private fun getNonCollapsibleDiffRanges(diff: InlineDiff, numberOfContextLines: Int): Property<RefComparableList<IntRange>> {
    val ranges = changedLineRanges(diff)
        .map { expandContextToScopes(diff, it, numberOfContextLines, diff.scopes) }

    // With no changed lines, the first numberOfContextLines lines stay visible, capped at the line
    // count. For example, 3 context lines on a 2-line diff give 0 until 2.
    val expandedLines = ranges.ifEmpty { listOf(0 until min(numberOfContextLines, diff.lines.size)) }
    return property(expandedLines.refComparable())
}

private fun Lifetimed.getNonCollapsibleDiscussionRanges(
    discussionsVM: FileSelectionsVM<DiffLineRange, DiffLineNumber>?,
    diff: InlineDiff,
    numberOfContextLines: Int
): Property<RefComparableList<IntRange>> {
    val nonCollapsibleDiscussionNewLines = getNonCollapsibleDiscussionLines(discussionsVM)
    return map(nonCollapsibleDiscussionNewLines) { lines ->
        lines.mapNotNull { lineNumber ->
            val index = diff.lines.indexOfFirst {
                // A discussed line is matched by its old or new number, depending on its side, to
                // the first diff line with that number. Any other side throws.
                when (lineNumber.type) {
                    DiffLineNumber.Side.OLD -> it.oldLineNum == lineNumber.number
                    DiffLineNumber.Side.NEW -> it.newLineNum == lineNumber.number
                    else -> error("Unsupported line type in inline diff: ${lineNumber.type}")
                }
            }
            // A line not found in this diff is dropped. Otherwise it is padded on both sides and
            // the lower end is clamped at 0. For example, index 1 with 3 context lines gives 0..4.
            if (index >= 0) { // == -1 if not found
                (max(index - numberOfContextLines, 0)..index + numberOfContextLines)
            } else null
        }.refComparable()
    }
}

private fun <TRange : LineRangeBase<TLine>, TLine> Lifetimed.getNonCollapsibleDiscussionLines(discussions: FileSelectionsVM<TRange, TLine>?): Property<RefComparableList<TLine>> {
    // Without a view model, no discussed lines keep anything visible.
    return if (discussions != null) {
        val allSelections = discussions.discussedLines
        // The current discussed lines are copied into a list and wrapped so the mapped property
        // can compare them by reference.
        map(allSelections) { it.toList().refComparable() }
    }
    else property(emptyRefComparableList())
}
