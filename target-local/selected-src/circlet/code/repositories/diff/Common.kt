package circlet.code.repositories.diff

import circlet.client.api.TextSearchMatch
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.Property
import runtime.reactive.NULL_PROPERTY
import runtime.reactive.RefComparableList
import runtime.reactive.emptyRefComparableList
import runtime.reactive.mutableProperty
import runtime.reactive.plus
import runtime.reactive.property
import runtime.reactive.property.map
import runtime.reactive.refComparable
import runtime.utils.minus
import kotlin.math.max

/**
 * Counts both ends, so 3..7 has size 5.
 */
private fun size(range: ClosedRange<Int>) : Int = range.endInclusive - range.start + 1

fun getNonCollapsibleSelectedLines(
    selectedLineIndices: List<ClosedRange<Int>>?,
    numberOfContextLines: Int
): Property<RefComparableList<IntRange>> {
    // Each selection is widened by the context lines on both sides, clamped at zero only at the
    // start; 2..4 with 3 context lines becomes 0..7.
    val nonCollapsibleSelectedLines = selectedLineIndices?.map { selectedLinesIndices ->
        (max(selectedLinesIndices.start - numberOfContextLines, 0)..selectedLinesIndices.endInclusive + numberOfContextLines)
    }?.refComparable() ?: emptyRefComparableList()
    return property(nonCollapsibleSelectedLines)
}

fun Lifetimed.getNonCollapsibleLinesByCurrentSearchMatch(
    currentSearchMatch: Property<TextSearchMatch?>,
    numberOfContextLines: Int
): Property<RefComparableList<IntRange>> =
    map(currentSearchMatch) { match ->
        if (match != null) {
            listOf(max(match.line - numberOfContextLines, 0)..match.line + numberOfContextLines).refComparable()
        } else {
            emptyRefComparableList()
        }
    }

fun Lifetimed.combineLinesRanges(vararg linesRanges: Property<RefComparableList<ClosedRange<Int>>>): Property<RefComparableList<ClosedRange<Int>>> =
    map(linesRanges.toList()) { ranges -> ranges.flatten().refComparable() }

fun Lifetimed.getCollapsedLinesRange(
    originalNonCollapsibleLinesRanges: Property<RefComparableList<ClosedRange<Int>>>,
    collapsibleLinesRanges: List<ClosedRange<Int>>,
    minimumNumberOfCollapsedLines: Int,
    expandStep: Int
): Pair<(ClosedRange<Int>, CollapsedLinesExpandSide) -> Unit, Property<List<ClosedRange<Int>>>> {
    val expandedLinesRanges = mutableProperty<RefComparableList<ClosedRange<Int>>>(emptyRefComparableList())
    // Expanded ranges only accumulate; nothing removes them, so an expansion stays for the
    // lifetime of this property.
    val expandLinesByStep = { expandedLines: ClosedRange<Int>, side: CollapsedLinesExpandSide ->
        val expandedLinesList = getExpandedLinesByStep(expandedLines, side, expandStep)
        expandedLinesRanges.value = (expandedLinesRanges.value + expandedLinesList).refComparable()
    }

    val nonCollapsibleLinesRanges = combineLinesRanges(originalNonCollapsibleLinesRanges, expandedLinesRanges)
    // Mapping with the identity turns the list-typed property into the plain List property this
    // function returns.
    val collapsedLinesRanges = map(getCollapsedLinesRanges(collapsibleLinesRanges, nonCollapsibleLinesRanges, minimumNumberOfCollapsedLines)) {
        it
    }

    return expandLinesByStep to collapsedLinesRanges
}

private fun Lifetimed.getCollapsedLinesRanges(
    collapsibleLinesRanges: List<ClosedRange<Int>>,
    nonCollapsibleRightLinesRangesProp: Property<RefComparableList<ClosedRange<Int>>>?,
    minimumNumberOfCollapsedLines: Int
): Property<RefComparableList<ClosedRange<Int>>> {
    val nonCollapsibleLinesRanges = nonCollapsibleRightLinesRangesProp ?: NULL_PROPERTY
    return map(nonCollapsibleLinesRanges) { nonCollapsibleRightLinesRanges ->
        val ranges =
            nonCollapsibleRightLinesRanges?.let { collapsibleLinesRanges.flatMap { collapseLines -> collapseLines.minus(it) } }
                ?: collapsibleLinesRanges
        // Gaps left after subtracting visible lines are dropped when shorter than the minimum, so
        // a tiny gap shows its lines instead of a collapse marker.
        ranges.filter { size(it) >= minimumNumberOfCollapsedLines }.refComparable()
    }
}

private fun getExpandedLinesByStep(
    expandedLines: ClosedRange<Int>, expandSide: CollapsedLinesExpandSide, expandStep: Int
): List<ClosedRange<Int>> {
    // A range no longer than one step is revealed whole, whatever the side.
    val newLines = if (size(expandedLines) <= expandStep) {
        expandedLines
    } else {
        when (expandSide) {
            // The slice spans expandStep + 1 lines, e.g. start 10 and step 5 give 10..15.
            CollapsedLinesExpandSide.TOP -> expandedLines.start..expandedLines.start + expandStep
            CollapsedLinesExpandSide.BOTTOM -> expandedLines.endInclusive - expandStep..expandedLines.endInclusive
            CollapsedLinesExpandSide.ALL -> expandedLines
        }
    }
    return listOf(newLines)
}
