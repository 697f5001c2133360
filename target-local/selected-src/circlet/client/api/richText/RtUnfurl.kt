package circlet.client.api.richText

/**
 * Href and title are the current fields; attrs repeats them for older readers.
 */
class RtUnfurl(
    val href: String,
    val title: String,
    override val marks: List<RtDocumentMark> = emptyList(),
    @Deprecated("Use RtUnfurl fields instead")
    val attrs: RtUnfurlAttrs? = null
) : RtInlineNodeWithMarks, RtHeadingContentNode
