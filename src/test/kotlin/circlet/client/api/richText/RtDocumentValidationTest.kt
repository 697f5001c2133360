/*
 * Checks RtDocument.validate and validateTableDimensions. validate returns an empty list for a
 * well-formed document. Otherwise it returns one error per faulty node, in document order, each
 * with the path of node classes and child indexes from the root. The table check returns null or a
 * message naming the row or cell that breaks the rectangle, and a document of version 2.0.0 throws
 * instead of returning errors.
 */
package circlet.client.api.richText

import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertNull

class RtDocumentValidationTest {
    /**
     * Each cell holds one paragraph with non-empty text, so only the spans can be wrong;
     * RtTableCell takes rowspan before colspan, the reverse of this helper's parameter order.
     */
    private fun cell(colspan: Int = 1, rowspan: Int = 1) = RtTableCell(listOf(RtParagraph(listOf(RtText("x")))), rowspan, colspan)

    @Test
    fun `a well formed document has no errors`() {
        // The second row's single cell spans both columns, so the table is still a full 2 by 2.
        val doc = RtDocument(
            listOf(
                RtHeading(1, listOf(RtText("Title"))),
                RtParagraph(listOf(RtText("plain"), RtText("bold", listOf(RtBoldMark)))),
                RtBulletList(listOf(RtListItem(listOf(RtParagraph(listOf(RtText("item"))))))),
                RtTable(listOf(RtTableRow(listOf(cell(), cell())), RtTableRow(listOf(cell(colspan = 2)))))
            )
        )

        assertEquals(emptyList(), doc.validate())
    }

    @Test
    fun `errors name the path to the offending node`() {
        val doc = RtDocument(
            listOf(
                RtParagraph(listOf(RtText("ok"), RtText(""))),
                RtParagraph(listOf(RtText("twice", listOf(RtBoldMark, RtBoldMark)))),
                RtBulletList(listOf(RtListItem(emptyList()), RtListItem(listOf(RtHorizontalRule()))))
            )
        )

        val errors = doc.validate()

        // Each path item is a node class and its index among its parent's children: the empty text
        // is child 1 of paragraph 0, and the horizontal rule fails as the first child of list item
        // 1 in the list at index 2.
        assertEquals(
            listOf(
                RichTextValidationError(listOf(RichTextNodePathItem(RtParagraph::class, 0), RichTextNodePathItem(RtText::class, 1)), "Empty text nodes are not allowed"),
                RichTextValidationError(listOf(RichTextNodePathItem(RtParagraph::class, 1), RichTextNodePathItem(RtText::class, 0)), "Only single mark of a type is allowed"),
                RichTextValidationError(listOf(RichTextNodePathItem(RtBulletList::class, 2), RichTextNodePathItem(RtListItem::class, 0)), "RtListItem must contain at least one child"),
                RichTextValidationError(listOf(RichTextNodePathItem(RtBulletList::class, 2), RichTextNodePathItem(RtListItem::class, 1)), "First child of RtListItem must be of type RtFirstListItemContentNode")
            ),
            errors
        )
    }

    @Test
    fun `table dimensions must fill a rectangle`() {
        // The rowspan of 2 in row 0 fills column 0 of row 1, so row 1's single cell takes column 1
        // and the 2 by 2 grid is full.
        assertNull(validateTableDimensions(listOf(RtTableRow(listOf(cell(rowspan = 2), cell())), RtTableRow(listOf(cell()))), "1.0.0"))
        // A colspan of 3 in a table two columns wide is reported with the row index and the span.
        assertEquals("Too long colspan at row 1: 3", validateTableDimensions(listOf(RtTableRow(listOf(cell(), cell())), RtTableRow(listOf(cell(colspan = 3)))), "1.0.0"))
        // Row 0 asks for two rows, but the table has only one.
        assertEquals("Too long rowspan at row 0: 2", validateTableDimensions(listOf(RtTableRow(listOf(cell(rowspan = 2)))), "1.0.0"))
        // Row 1 has one cell where row 0 has two, so column 1 of row 1 is missing; rows and
        // columns count from 0.
        assertEquals("Cell at row=1, column=1 is not defined", validateTableDimensions(listOf(RtTableRow(listOf(cell(), cell())), RtTableRow(listOf(cell()))), "1.0.0"))
    }

    @Test
    fun `a document of a newer schema is refused`() {
        // This version makes validation throw UnsupportedOperationException instead of returning
        // an error list.
        assertFailsWith<UnsupportedOperationException> { RtDocument(emptyList(), version = "2.0.0").validate() }
    }
}
