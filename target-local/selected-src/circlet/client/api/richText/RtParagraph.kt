package circlet.client.api.richText

/**
 * Only inline children are allowed, and text is left-aligned unless stated otherwise.
 */
class RtParagraph(
    override val children: List<RtInlineNode> = emptyList(),
    override val textAlign: RtTextAlign = RtTextAlign.left
) : RtBlockNodeWithChildren, RtTextAlignable, RtFirstListItemContentNode
