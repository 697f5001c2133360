package circlet.client.api.richText

/**
 * Children are rows only; cells live one level down inside each row.
 */
class RtTable(
    override val children : List<RtTableRow>
) : RtBlockNodeWithChildren
