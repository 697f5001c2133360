package circlet.client.api.richText

/**
 * Deprecated mention attrs identified only by a type string.
 */
@Deprecated("Use link mark attr mention instead")
data class RtPredefinedMentionAttrs(val type: String): RtMentionAttrs
