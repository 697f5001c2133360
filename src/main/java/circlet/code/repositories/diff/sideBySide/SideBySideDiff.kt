/*
 * Works out which display lines of a side-by-side diff can be folded away, and keeps that result
 * live as discussions, selections and external ranges change. Each side collects ranges that must
 * stay visible, in that side's line numbers, from its discussions, its external ranges and the
 * selection, each padded with context. The per-side arrays turn these into display line indices.
 * They are then joined with the spans around modified and conflicting bindings before
 * getCollapsedLinesRange builds the collapsible ranges and an expand callback.
 */
package circlet.code.repositories.diff.sideBySide

import circlet.client.api.SideBySideDiff
import circlet.client.api.code.DiffLineNumber
import circlet.client.api.expandContextToScopes
import circlet.code.FileSelectionsVM
import circlet.code.repositories.diff.CollapsedLinesExpandSide
import circlet.code.repositories.diff.combineLinesRanges
import circlet.code.repositories.diff.getCollapsedLinesRange
import circlet.code.repositories.diff.getNonCollapsibleSelectedLines
import circlet.code.review.discussions.DiffLineRange
import circlet.code.review.discussions.SelectedDiffLineRange
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.Property
import runtime.reactive.RefComparableList
import runtime.reactive.derived
import runtime.reactive.emptyRefComparableList
import runtime.reactive.property
import runtime.reactive.property.map
import runtime.reactive.refComparable
import kotlin.math.max
import kotlin.math.min

fun Lifetimed.getSideBySideDiffCollapsedLinesRange(
    linesCount: Int,
    diff: SideBySideDiff,
    linesIndicesByLeftNumber: IntArray,
    linesIndicesByRightNumber: IntArray,
    optLeftExternalNonCollapsibleLinesRanges: Property<RefComparableList<ClosedRange<Int>>>?,
    optRightExternalNonCollapsibleLinesRanges: Property<RefComparableList<ClosedRange<Int>>>?,
    linesRangeBindings: List<LinesRangeBinding>,
    discussionsVM: FileSelectionsVM<DiffLineRange, DiffLineNumber>?,
    selectedLines: SelectedDiffLineRange?,
    minimumNumberOfCollapsedLines: Int,
    numberOfContextLines: Int,
    expandStep: Int,
): Pair<(ClosedRange<Int>, CollapsedLinesExpandSide) -> Unit, Property<List<ClosedRange<Int>>>> {
    // With no selection, both sides pass null on to getNonCollapsibleSelectedLines.
    val (leftSelectedLines, rightSelectedLines) = selectedLines?.calculateSelectedLineRanges(diff) ?: Pair(null, null)

    // These ranges are still old-side line numbers; getCollapsedIndices below turns them into
    // display indices.
    val nonCollapsibleLeft =
        combineLinesRanges(
            getNonCollapsibleSideBySideDiscussionLinesRanges(discussionsVM, linesIndicesByLeftNumber, DiffLineNumber.Side.OLD, numberOfContextLines),
            optLeftExternalNonCollapsibleLinesRanges ?: property(emptyRefComparableList()),
            getNonCollapsibleSelectedLines(leftSelectedLines, numberOfContextLines)
        )

    val nonCollapsibleRight =
        combineLinesRanges(
            getNonCollapsibleSideBySideDiscussionLinesRanges(discussionsVM, linesIndicesByRightNumber, DiffLineNumber.Side.NEW, numberOfContextLines),
            optRightExternalNonCollapsibleLinesRanges ?: property(emptyRefComparableList()),
            getNonCollapsibleSelectedLines(rightSelectedLines, numberOfContextLines)
        )

    // From here on the per-side ranges are display line indices, the same space as the binding
    // ranges they are combined with.
    val fromLeft = getCollapsedIndices(nonCollapsibleLeft, linesIndicesByLeftNumber)
    val fromRight = getCollapsedIndices(nonCollapsibleRight, linesIndicesByRightNumber)

    val collapsedIndices = combineLinesRanges(
        fromRight,
        fromLeft,
        getNonCollapsibleDiffLinesRanges(linesCount, diff, linesIndicesByLeftNumber, linesIndicesByRightNumber, linesRangeBindings, numberOfContextLines)
    )

    // The whole document, 0 until linesCount, is the span searched for collapsible ranges;
    // minimumNumberOfCollapsedLines and expandStep are passed on unchanged.
    return getCollapsedLinesRange(collapsedIndices, listOf(0 until linesCount), minimumNumberOfCollapsedLines, expandStep)
}

private fun Lifetimed.getNonCollapsibleSideBySideDiscussionLinesRanges(
    discussions: FileSelectionsVM<DiffLineRange, DiffLineNumber>?,
    linesIndicesByNumber: IntArray,
    side: DiffLineNumber.Side,
    contextSize: Int
): Property<RefComparableList<ClosedRange<Int>>> {
    return discussions?.let { ds -> derived { refComparable(ds.discussions.live.values.mapNotNull { m ->
        val linesInSide = m.lineNumbers.live.filter { ln -> ln.type == side }
        val firstLine = linesInSide.firstOrNull()
        val lastLine = linesInSide.lastOrNull()
        // discussed lines plus context, clamped to the line numbers of this side
        if (firstLine == null || lastLine == null) null
        else max(firstLine.number - contextSize, 0)..min(lastLine.number + contextSize, linesIndicesByNumber.lastIndex)
    }) } } ?: property(emptyRefComparableList())
}

/**
 * Looks up both ends of each line-number range in linesIndicesByNumber and recomputes whenever the
 * input property changes. Only the end is clamped to the array, so the start must already be a
 * valid line number.
 */
private fun Lifetimed.getCollapsedIndices(
    nonCollapsibleLinesRanges: Property<RefComparableList<ClosedRange<Int>>>,
    linesIndicesByNumber: IntArray
): Property<RefComparableList<IntRange>> {
    return map(nonCollapsibleLinesRanges) { nonCollapsibleLinesRangesVal ->
        refComparable(nonCollapsibleLinesRangesVal.map { linesRange ->
            IntRange(linesIndicesByNumber[linesRange.start], linesIndicesByNumber[min(linesRange.endInclusive, linesIndicesByNumber.lastIndex)])
        })
    }
}

/**
 * Builds a fixed, non-reactive list of ranges that stay visible around changes, taken only from
 * MODIFIED and CONFLICT bindings.
 */
private fun getNonCollapsibleDiffLinesRanges(linesCount: Int, diff: SideBySideDiff, linesIndicesByLeftNumber: IntArray, linesIndicesByRightNumber: IntArray, linesRangeBinding: List<LinesRangeBinding>, contextSize: Int): Property<RefComparableList<ClosedRange<Int>>> {
    // If no binding yields a range, the first min(contextSize, linesCount) lines stay visible
    // instead; for example, contextSize 3 and 2 lines give 0 until 2.
    return property(refComparable(linesRangeBinding.filter {
        it.type == BindingType.MODIFIED || it.type == BindingType.CONFLICT
    }.mapNotNull {
        val (_, linesRange) = it
        // An empty side of a binding contributes nothing, and a side whose diff content is null
        // also gives null.
        val leftRange = if (linesRange.left.isEmpty()) {
            null
        } else {
            diff.left?.expandContextToScopes(linesRange.left.asIntRange(), contextSize, diff.left?.scopes)?.mapLinesRange(linesIndicesByLeftNumber)
        }
        val rightRange = if (linesRange.right.isEmpty()) {
            null
        } else {
            diff.right?.expandContextToScopes(linesRange.right.asIntRange(), contextSize, diff.right?.scopes)?.mapLinesRange(linesIndicesByRightNumber)
        }

        // When both sides are present the result runs from the smaller start to the larger end, so
        // left 4..8 and right 6..11 give 4..11. A binding with neither side is dropped by
        // mapNotNull.
        if (leftRange != null && rightRange != null) {
            min(leftRange.start, rightRange.start)..max(leftRange.endInclusive, rightRange.endInclusive)
        } else {
            leftRange ?: rightRange
        }
    }.mergeSiblings().ifEmpty { listOf(0.until(min(contextSize, linesCount))) }))
}

private fun List<ClosedRange<Int>>.mergeSiblings(): List<ClosedRange<Int>> {
    val result = mutableListOf<ClosedRange<Int>>()
    forEach { nextRange ->
        val last = result.lastOrNull()
        if (last == null) {
            result += nextRange
        } else {
            // Merges a range that overlaps or directly touches the previous one, e.g. 3..5 then
            // 6..9 becomes 3..9. This assumes the input is ordered by start, and it keeps the
            // larger end, so a range nested inside the previous one leaves it as it is.
            if (last.endInclusive >= nextRange.start - 1) {
                result[result.lastIndex] = last.start..max(last.endInclusive, nextRange.endInclusive)
            } else {
                result += nextRange
            }
        }
    }

    return result
}

/**
 * Both ends are looked up directly, so they must lie within linesIndices.
 */
private fun ClosedRange<Int>.mapLinesRange(linesIndices: IntArray): ClosedRange<Int> {
    return linesIndices[start]..linesIndices[endInclusive]
}

/**
 * Copies the bounds into an IntRange, the form passed to expandContextToScopes.
 */
private fun ClosedRange<Int>.asIntRange(): IntRange {
    return IntRange(start, endInclusive)
}
