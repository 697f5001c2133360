package circlet.client.api.richText

/**
 * An inline node, so it can sit inside headings; prefer the direct fields over the deprecated
 * attrs.
 */
class RtImage(
    val src: String,
    val title: String? = null,
    val alt: String? = null,
    override val marks: List<RtDocumentMark> = emptyList(),
    @Deprecated("Use RtImage fields instead")
    val attrs: RtImageAttrs? = null
) : RtInlineNodeWithMarks, RtHeadingContentNode {
}
