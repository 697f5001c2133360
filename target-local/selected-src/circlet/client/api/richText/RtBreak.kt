package circlet.client.api.richText

/**
 * A break can appear inside code blocks as well as in inline text with marks.
 */
class RtBreak(
    @Deprecated("Obsolete: there is no difference between soft and hard break. " +
                "Hard breaks are enforced by a new paragraph, so from the Rt point of view all breaks are soft.")
    val soft: Boolean? = false,
    override val marks: List<RtDocumentMark> = emptyList()
) : RtInlineNodeWithMarks, RtCodeBlockContentNode
