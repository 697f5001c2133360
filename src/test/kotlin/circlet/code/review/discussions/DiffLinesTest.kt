/*
 * Checks how inline and side-by-side diffs become display rows, each with a DiffLineNumber and an
 * optional code line, and checks DiffLineRangeCalculator, which works over those rows in display
 * order. An unchanged line yields an old row and a new row with the same text. A deleted line
 * yields only an old row and an inserted line only a new row, so inlineDiff gives six rows.
 */
package circlet.code.review.discussions

import circlet.client.api.CodeLine
import circlet.client.api.FileContent
import circlet.client.api.GitFileType
import circlet.client.api.InlineDiff
import circlet.client.api.SideBySideDiff
import circlet.client.api.SideBySideDiffFragment
import circlet.client.api.SideBySideDiffFragmentType
import circlet.client.api.code.DiffLineNumber
import runtime.code.DiffLineType
import runtime.code.InlineDiffLine
import kotlin.test.Test
import kotlin.test.assertEquals

class DiffLinesTest {
    /**
     * Only the text, type and old and new indices vary; every other argument is zero or null here.
     */
    private fun inline(text: String, type: DiffLineType?, old: Int?, new: Int?) =
        InlineDiffLine(text, type, old, new, 0, 0, null, null, null)

    // a = unchanged, b deleted, c inserted, d unchanged
    private val inlineDiff = InlineDiff(GitFileType.Text, listOf(
        inline("a", null, 0, 0),
        inline("b", DiffLineType.DELETED, 1, null),
        inline("c", DiffLineType.INSERTED, null, 1),
        inline("d", null, 2, 2)
    ))

    /**
     * Each line's number is its position in the file.
     */
    private fun file(vararg lines: String) = FileContent(GitFileType.Text, lines.mapIndexed { i, t -> CodeLine(t, i, 0, null) })

    @Test
    fun `inline diff gives old then new rows per line`() {
        val rows = inlineDiff.toDiffLines()
        assertEquals(
            listOf(DiffLineNumber.old(0), DiffLineNumber.new(0), DiffLineNumber.old(1), DiffLineNumber.new(1), DiffLineNumber.old(2), DiffLineNumber.new(2)),
            rows.map { it.number }
        )
        assertEquals(listOf("a", "a", "b", "c", "d", "d"), rows.map { it.line?.text })
    }

    @Test
    fun `side by side diff fills unchanged gaps and leaves the empty side of an insertion without content`() {
        // The old file a, d is compared with the new file a, c, d, with one modified fragment that
        // brings in c.
        val diff = SideBySideDiff(GitFileType.Text, file("a", "d"), file("a", "c", "d"), listOf(
            SideBySideDiffFragment(1, 0, 1, 1, SideBySideDiffFragmentType.MODIFIED)
        ))
        val rows = diff.toDiffLines()
        assertEquals(
            listOf(DiffLineNumber.old(0), DiffLineNumber.new(0), DiffLineNumber.new(1), DiffLineNumber.new(1), DiffLineNumber.old(1), DiffLineNumber.new(2)),
            rows.map { it.number }
        )
        // The old side has no line facing c, so its row repeats new(1) with no line; d then
        // resumes as old(1) and new(2).
        assertEquals(listOf("a", "a", null, "c", "d", "d"), rows.map { it.line?.text })
    }

    @Test
    fun `range calculator orders, slices and counts by display order`() {
        val calc = DiffLineRangeCalculator(inlineDiff)
        val reversed = DiffLineRange(DiffLineNumber.new(1), DiffLineNumber.old(0))
        assertEquals(DiffLineRange(DiffLineNumber.old(0), DiffLineNumber.new(1)), calc.normalizeRange(reversed))
        // Slicing the display order old(0), new(0), old(1), new(1), old(2), new(2) from new(0) to
        // new(1) keeps the deleted b's old(1) in between.
        assertEquals(
            listOf(DiffLineNumber.new(0), DiffLineNumber.old(1), DiffLineNumber.new(1)),
            calc.rangeToLines(DiffLineRange(DiffLineNumber.new(0), DiffLineNumber.new(1))).toList()
        )
        // A range whose start follows its end in display order gives no lines.
        assertEquals(emptyList(), calc.rangeToLines(reversed).toList())
        // The old side holds a, b and d.
        assertEquals(3, calc.linesCount(DiffLineNumber.Side.OLD))
        assertEquals(listOf("b"), calc.getLinesContent(1..1, DiffLineNumber.Side.OLD).map { it.text })
    }
}
