package circlet.client.api.richText

/**
 * Deprecated bundle of link fields; RtLinkMark now carries the same four values directly.
 */
@Deprecated("Use RtLinkMark fields instead")
data class RtLinkAttrs(
    val href: String,
    val title: String? = null,
    val mention: String? = null,
    val details: RtLinkDetails? = null
)
