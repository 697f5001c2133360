package circlet.client.api.richText

/**
 * A cell of a table row (plain or header), spanning [rowspan] rows and [colspan] columns.
 */
interface RtTableRowContent : RtNodeWithChildren {
    override val children: List<RtBlockNode>
    val rowspan: Int
    val colspan: Int
    val colwidth: List<Int>?
    val attrs: RtTableCellAttrs?
}
