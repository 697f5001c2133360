package circlet.client.api.richText

/**
 * Deprecated holder of image source, title and alt text; new code reads the fields on RtImage
 * instead.
 */
@Deprecated("Use RtImage fields instead")
data class RtImageAttrs(val src: String, val title: String? = null, val alt: String? = null)
