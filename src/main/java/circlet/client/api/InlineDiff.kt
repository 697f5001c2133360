package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable
import runtime.code.InlineDiffLine

/** [scopes]: line index ranges of the file's blocks (declarations), used to widen context around changes. */
@ApiSerializable
data class InlineDiff(
    override val type: GitFileType,
    val lines: List<InlineDiffLine>,
    val scopes: List<IntRange>? = null
) : FileContentDiff()

/** Index ranges of consecutive changed lines (lines with a type). */
fun changedLineRanges(diff: InlineDiff): List<IntRange> {
    val result = mutableListOf<IntRange>()
    var start = -1
    diff.lines.forEachIndexed { i, line ->
        if (line.type != null) {
            if (start < 0) start = i
        } else if (start >= 0) {
            result.add(start until i)
            start = -1
        }
    }
    if (start >= 0) result.add(start until diff.lines.size)
    return result
}

fun expandContextToScopes(diff: InlineDiff, range: IntRange, contextLines: Int, scopes: List<IntRange>?): IntRange =
    expandContextToScopes(diff.lines.size, range, contextLines, scopes)

/**
 * [range] widened by [contextLines] on both sides, within 0 until [linesCount]; when a scope holds
 * the start of the change, the range also reaches back to the scope's first line.
 */
internal fun expandContextToScopes(linesCount: Int, range: IntRange, contextLines: Int, scopes: List<IntRange>?): IntRange {
    val scopeStart = scopes.orEmpty().filter { range.first in it }.maxOfOrNull { it.first }
    val start = minOf(maxOf(range.first - contextLines, 0), scopeStart ?: Int.MAX_VALUE)
    val end = minOf(range.last + contextLines, linesCount - 1)
    return start..end
}
