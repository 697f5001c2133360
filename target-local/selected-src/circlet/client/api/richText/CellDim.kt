package circlet.client.api.richText

/**
 * Where a table cell sits: its row and column in the grid, its row and index in the document, and
 * how many rows and columns it spans.
 */
data class CellDim(
    val row: Int,
    val column: Int,
    val rowInDocument: Int,
    val indexInRow: Int,
    val rowspan: Int,
    val colspan: Int
)
