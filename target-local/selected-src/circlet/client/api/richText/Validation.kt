package circlet.client.api.richText

fun RtDocument.validate(): List<RichTextValidationError> {
    RichTextSchemaVersion.checkClientVersion(version)
    return buildList {
        validate(this, mutableListOf(), this@validate, version)
    }
}

private fun validate(
    errors: MutableList<RichTextValidationError>, 
    path: MutableList<RichTextNodePathItem>, 
    node: RtNodeWithChildren,
    schemaVersion: String,
) {
    if (node is RtTable) {
        val error = validateTableDimensions(node.children, schemaVersion)
        if (error != null) {
            errors.add(RichTextValidationError(path.toList(), error))
        }
    }

    node.children.forEachIndexed { index, it ->
        path.add(RichTextNodePathItem(it::class, index))
        if (it is RtText && it.value.isEmpty()) {
            errors += RichTextValidationError(path.toList(), "Empty text nodes are not allowed")
        }
        if (it is RtInlineNodeWithMarks) {
            val marks = it.marks
            val uniqueMarks = marks.distinctBy { it::class }
            if (marks.size != uniqueMarks.size) {
                errors += RichTextValidationError(path.toList(), "Only single mark of a type is allowed")
            }
        }
        if (it is RtListItem) {
            if (it.children.isEmpty()) {
                errors += RichTextValidationError(path.toList(), "${RtListItem::class.simpleName} must contain at least one child")
            }
            else if (it.children.first() !is RtFirstListItemContentNode) {
                errors += RichTextValidationError(path.toList(),"First child of ${RtListItem::class.simpleName} must be of type ${RtFirstListItemContentNode::class.simpleName}")
            }
        }
        if (it is RtNodeWithChildren) {
            validate(errors, path, it, schemaVersion)
        }
        path.removeLast()
    }
}

fun validateTableDimensions(rows: List<RtTableRow>, schemaVersion: String): String? {
    RichTextSchemaVersion.checkClientVersion(schemaVersion)

    if (rows.isEmpty()) {
        return null // no rows -> no validating
    }
    val width = tableWidth(rows)

    val table = Array<Array<CellDim?>>(rows.size) { arrayOfNulls<CellDim>(width) }
    rows.forEachIndexed { rowIndex, row ->
        val tableRow = table[rowIndex]
        row.children.forEachIndexed { cellIndex, cell ->
            val colspan = cell.colspan
            val rowspan = cell.rowspan
            val columnIndex =
                tableRow.indexOfFirst { it == null }.takeIf { it != -1 }
                    ?: throw IllegalArgumentException("row $rowIndex is already filled")
            if (colspan > tableRow.size - columnIndex) {
                return "Too long colspan at row $rowIndex: $colspan"
            }
            val dim = CellDim(rowIndex, columnIndex, rowIndex, cellIndex, rowspan, colspan)
            for (r in rowIndex..<(rowIndex + rowspan)) {
                val vtableRow = table.getOrNull(r)
                if (vtableRow == null) {
                    return "Too long rowspan at row $rowIndex: $rowspan" 
                }
                for (c in columnIndex..<(columnIndex + colspan)) {
                    if (vtableRow[c] != null) {
                        return "Cell collision at row=$r, column=$c"
                    }
                    vtableRow[c] = dim
                }
            }
        }
    }
    table.forEachIndexed { rowIndex, row ->
        row.forEachIndexed { columnIndex, cell ->
            if (cell == null) {
                return "Cell at row=$rowIndex, column=$columnIndex is not defined"
            }
        }
    }
    return null
}

// Width is taken from the first row's colspans
private fun tableWidth(rows: List<RtTableRow>): Int =
    rows[0].children.sumOf { it.colspan }

fun RtTable.tableWidth(): Int =
    if (children.isEmpty()) 0 else tableWidth(children)

fun RtTable.tableHeight(): Int {
    return children.size
}
