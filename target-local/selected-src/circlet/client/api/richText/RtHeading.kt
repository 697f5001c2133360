package circlet.client.api.richText

/**
 * The level defaults to 1 and is not range-checked here; children must be heading content.
 */
class RtHeading(
    val level: Int = 1,
    override val children: List<RtHeadingContentNode>,
    override val textAlign: RtTextAlign = RtTextAlign.left
) : RtBlockNodeWithChildren, RtTextAlignable, RtFirstListItemContentNode
