package circlet.client.api.richText

/**
 * Span defaults of 1 mean a single cell; the older attrs duplicates these fields.
 */
class RtTableCell(
    override val children: List<RtBlockNode>,
    override val rowspan: Int = 1,
    override val colspan: Int = 1,
    override val colwidth: List<Int>? = null,
    @Deprecated("Use RtTableRowContent fields instead") override val attrs: RtTableCellAttrs? = null
) : RtTableRowContent
