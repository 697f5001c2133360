package circlet.client.api.richText

/**
 * This is one of the node types allowed in heading content; it has no marks by default.
 */
class RtEmoji(
    val emojiName: String,
    override val marks: List<RtDocumentMark> = emptyList()
) : RtInlineNodeWithMarks, RtHeadingContentNode
