package circlet.client.api.richText

/**
 * An empty default gives a row with no cells rather than requiring a list.
 */
class RtTableRow(
    override val children : List<RtTableRowContent> = emptyList()
) : RtBlockNodeWithChildren
