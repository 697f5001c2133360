package circlet.code.review.discussions

import circlet.client.api.CodeLine
import circlet.client.api.DeclarationsDiff
import circlet.client.api.FileContentDiff
import circlet.client.api.InlineDiff
import circlet.client.api.SideBySideDiff
import circlet.client.api.code.DiffLineNumber
import libraries.klogging.KLoggers

private val log = KLoggers.logger("DiffLineRangeCalculator.kt")

/**
 * Resolves diff line numbers to their position in the flattened diff, so ranges can be ordered and
 * sliced by display order.
 */
class DiffLineRangeCalculator(private val diff: FileContentDiff) {
    private val lines = diff.toDiffLines()

    /**
     * If two lines share a number, toMap keeps the later index.
     */
    private val lineNumberIndices = lines.mapIndexed { index, diffLine -> diffLine.number to index }.toMap()
    /**
     * Inline diffs count only lines carrying an old number; a missing side counts as zero.
     */
    private val oldLinesCount = when (diff) {
        is InlineDiff -> diff.lines.mapNotNull { it.oldLineNum }.size
        is SideBySideDiff -> diff.left?.lines?.size ?: 0
        is DeclarationsDiff -> 0
    }

    private val newLinesCount = when (diff) {
        is InlineDiff -> diff.lines.mapNotNull { it.newLineNum }.size
        is SideBySideDiff -> diff.right?.lines?.size ?: 0
        is DeclarationsDiff -> 0
    }


    fun linesCount(type: DiffLineNumber.Side): Int = when (type) {
        DiffLineNumber.Side.NEW -> newLinesCount
        DiffLineNumber.Side.OLD -> oldLinesCount
        else -> error("trying to get lines count for empty side of the diff")
    }

    fun getLinesContent(range: IntRange, type: DiffLineNumber.Side): List<CodeLine> =
        range.mapNotNull { n ->
            lineNumberIndices[DiffLineNumber(n, type)]?.let { lines[it].line }
        }

    fun normalizeRange(range: DiffLineRange): DiffLineRange {
        // A range whose ends are not in this diff comes back unchanged.
        val startIndex = lineNumberIndices[range.start] ?: return range
        val endIndex = lineNumberIndices[range.endInclusive] ?: return range
        return if (startIndex > endIndex) DiffLineRange(range.endInclusive, range.start) else range
    }

    // [range.start, range.endInclusive] inclusive
    fun rangeToLines(range: DiffLineRange): LinkedHashSet<DiffLineNumber> {
        val startIndex = lineNumberIndices[range.start] ?: return LinkedHashSet()
        val endIndex = lineNumberIndices[range.endInclusive] ?: return LinkedHashSet()
        if (startIndex > endIndex) {
            if (log.isErrorEnabled) log.error("startIndex $startIndex is bigger than the end one $endIndex, use normalizeRange() to avoid this")
            return LinkedHashSet()
        }
        // Both ends are inclusive, hence endIndex + 1; a start equal to the end yields one line.
        val rangeLines = lines.map { it.number }.subList(startIndex, endIndex + 1)
        val fixedRange = when (diff) {
            is SideBySideDiff -> {
                // When a side-by-side range ends on a NEW line, EMPTY_OLD placeholders numbered
                // past that line are dropped.
                rangeLines.lastOrNull()?.takeIf { it.type == DiffLineNumber.Side.NEW }?.number?.let { lastLineNumber ->
                    rangeLines.filter { !(it.type == DiffLineNumber.Side.EMPTY_OLD && it.number > lastLineNumber) }
                } ?: rangeLines
            }
            else -> rangeLines
        }
        return fixedRange.toCollection(LinkedHashSet())
    }
}
