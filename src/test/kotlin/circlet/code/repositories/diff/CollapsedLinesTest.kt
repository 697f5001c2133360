/*
 * Test how a diff's collapsed line ranges are derived. The plain variant takes a property of
 * visible ranges, the full range, a minimum collapsible length and an expansion size. It returns
 * an expand function together with a property of the ranges still collapsed. The side-by-side
 * variant also keeps rows near changes and selections shown, and getNonCollapsibleSelectedLines
 * widens selections by context lines.
 */
package circlet.code.repositories.diff

import circlet.client.api.CodeLine
import circlet.client.api.FileContent
import circlet.client.api.GitFileType
import circlet.client.api.SideBySideDiff
import circlet.client.api.code.DiffLineNumber
import circlet.code.repositories.diff.sideBySide.BindingType
import circlet.code.repositories.diff.sideBySide.LinesRangeBinding
import circlet.code.repositories.diff.sideBySide.getSideBySideDiffCollapsedLinesRange
import circlet.code.review.discussions.SelectedDiffLineRange
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.RefComparableList
import runtime.reactive.mutableProperty
import runtime.reactive.refComparable
import kotlin.test.Test
import kotlin.test.assertEquals

class CollapsedLinesTest {
    private val owner = object : Lifetimed { override val lifetime = LifetimeSource() }

    @Test
    fun `lines outside the visible ranges collapse and expand by step from either side`() {
        val visible = mutableProperty<RefComparableList<ClosedRange<Int>>>(refComparable(listOf(2..4)))
        // With 2..4 visible in 0..20, the gaps are 0..1 and 5..20, and only 5..20 is collapsed.
        val (expand, collapsed) = owner.getCollapsedLinesRange(visible, listOf(0..20), 3, 5)
        // 0..1 is shorter than the minimum of 3 lines, so it stays shown
        assertEquals(listOf<ClosedRange<Int>>(5..20), collapsed.value)

        expand(5..20, CollapsedLinesExpandSide.TOP)
        // Expanding from the top shows 5..10 and leaves 11..20 collapsed.
        assertEquals(listOf<ClosedRange<Int>>(11..20), collapsed.value)

        expand(11..20, CollapsedLinesExpandSide.BOTTOM)
        // Expanding from the bottom shows 15..20.
        assertEquals(listOf<ClosedRange<Int>>(11..14), collapsed.value)

        expand(11..14, CollapsedLinesExpandSide.TOP)
        // The last four lines open all at once, so nothing stays collapsed.
        assertEquals(emptyList(), collapsed.value)
    }

    @Test
    fun `visible ranges follow their sources`() {
        val visible = mutableProperty<RefComparableList<ClosedRange<Int>>>(refComparable(listOf(10..12)))
        val (_, collapsed) = owner.getCollapsedLinesRange(visible, listOf(0..20), 3, 5)
        // The lines on both sides of 10..12 collapse.
        assertEquals(listOf<ClosedRange<Int>>(0..9, 13..20), collapsed.value)
        visible.value = refComparable(listOf(0..20))
        // Once everything is visible, the collapsed property recomputes to empty without any call
        // to expand.
        assertEquals(emptyList(), collapsed.value)
    }

    @Test
    fun `side by side rows around a change that holds the next one, and a selection on a side's last line, stay shown`() {
        val file = FileContent(GitFileType.Text, List(20) { CodeLine("x", it, 0, null) })
        val rows = IntArray(20) { it }
        // the first change, widened by 2 context lines, spans rows 3..11; the second one's 6..10 lies inside it
        val bindings = listOf(LinesRangeBinding(BindingType.MODIFIED, LinesRangeBinding.Lines(5..5, 5..9)),
            LinesRangeBinding(BindingType.MODIFIED, LinesRangeBinding.Lines(8 until 8, 8..8)))
        val selection = SelectedDiffLineRange(DiffLineNumber.new(19), DiffLineNumber.new(19))
        val (_, collapsed) = owner.getSideBySideDiffCollapsedLinesRange(20, SideBySideDiff(GitFileType.Text, file, file, emptyList()),
            rows, rows, null, null, bindings, null, selection, 1, 2, 5)
        // Rows 0..2 collapse before the change, which is widened to 3..11. Rows 12..16 collapse
        // between the change and the selection, which is widened to 17..19.
        assertEquals(listOf<ClosedRange<Int>>(0..2, 12..16), collapsed.value)
    }

    @Test
    fun `selections and the search match widen by the context lines`() {
        // 2..4 widened by 3 is clamped at 0, giving 0..7, and 10..10 becomes 7..13. The two ranges
        // overlap but are kept apart.
        assertEquals(listOf(0..7, 7..13), getNonCollapsibleSelectedLines(listOf(2..4, 10..10), 3).value.toList())
        // No selection gives no ranges.
        assertEquals(emptyList(), getNonCollapsibleSelectedLines(null, 3).value.toList())
    }
}
