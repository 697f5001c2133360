package circlet.client.api.richText

/**
 * A block with no children and no fields.
 */
class RtHorizontalRule : RtBlockNode
