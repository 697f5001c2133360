package circlet.client.api.richText

/**
 * Kept only for reading older documents; new mentions go through link mark attributes.
 */
@kotlin.Deprecated(message = "Use link mark attr mention instead")
data class RtProfileMentionAttrs(val id: String, val userName: String, val href : String) : RtMentionAttrs
