package circlet.client.api.richText

/**
 * A node that may open a list item.
 */
interface RtFirstListItemContentNode : RtBlockNode
