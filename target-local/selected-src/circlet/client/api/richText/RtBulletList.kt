package circlet.client.api.richText

/**
 * Only list items are allowed as children; the list cannot itself start a list item.
 */
class RtBulletList(
    override val children: List<RtListItem>
) : RtBlockNodeWithChildren
