package circlet.client.api.richText

/**
 * Mark for a hyperlink; attrs stays only so older payloads that still carry the deprecated bundle
 * can be represented.
 */
data class RtLinkMark(
    val href: String,
    val title: String? = null,
    val mention: String? = null,
    val details: RtLinkDetails? = null,
    @Deprecated("Use RtLinkMark fields instead")
    val attrs: RtLinkAttrs? = null
) : RtDocumentMark
