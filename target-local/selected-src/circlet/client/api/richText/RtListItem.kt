package circlet.client.api.richText

/**
 * List items hold block nodes, so an item can nest paragraphs or whole lists; empty by default.
 */
class RtListItem(override val children: List<RtBlockNode> = emptyList()) : RtNodeWithChildren
