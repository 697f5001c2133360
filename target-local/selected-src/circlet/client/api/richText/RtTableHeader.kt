package circlet.client.api.richText

/**
 * Same shape as a table cell, differing only in type so rows can mark header positions.
 */
class RtTableHeader(
    override val children: List<RtBlockNode>,
    override val rowspan: Int = 1,
    override val colspan: Int = 1,
    override val colwidth: List<Int>? = null,
    @Deprecated("Use RtTableRowContent fields instead") override val attrs: RtTableCellAttrs? = null

) : RtTableRowContent
