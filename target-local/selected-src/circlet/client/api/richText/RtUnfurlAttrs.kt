package circlet.client.api.richText

/**
 * Replaced by the href and title fields directly on the unfurl.
 */
@Deprecated("Use RtUnfurl fields instead")
data class RtUnfurlAttrs(val href: String, val title: String)
