/*
 * One line of an inline diff with its old and new line numbers, file offsets, syntax markup and
 * changed ranges; lineChar turns its type into a one-character marker.
 */
package runtime.code

import runtime.text.TextRange

/** A line of an inline diff: unchanged lines have both numbers and no [type]. */
data class InlineDiffLine(
    override val text: String,
    val type: DiffLineType?,
    val oldLineNum: Int?,
    val newLineNum: Int?,
    val oldFileOffset: Int,
    val newFileOffset: Int,
    val syntax: List<SyntaxMarkup>?,
    val deletes: List<TextRange>?,
    val inserts: List<TextRange>?
) : TextLine {
    /** The line's diff marker: "+" inserted, "-" deleted, "!" modified, " " unchanged. */
    val lineChar: String
        get() = when (type) {
            DiffLineType.INSERTED -> "+"
            DiffLineType.DELETED -> "-"
            DiffLineType.MODIFIED -> "!"
            // null stands for unchanged lines, so the when covers every enum value plus null.
            null -> " "
        }
}
