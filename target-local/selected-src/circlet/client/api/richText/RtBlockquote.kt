package circlet.client.api.richText

/**
 * Children are block nodes, so blockquotes can nest; it may also start a list item.
 */
class RtBlockquote(
    override val children: List<RtBlockNode>,
) : RtBlockNodeWithChildren, RtFirstListItemContentNode
