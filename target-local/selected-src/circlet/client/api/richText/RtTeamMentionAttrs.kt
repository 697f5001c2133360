package circlet.client.api.richText

/**
 * Kept only for reading older documents; new mentions go through link mark attributes.
 */
@kotlin.Deprecated(message = "Use link mark attr mention instead")
data class RtTeamMentionAttrs(val id: String, val teamName : String, val href : String) : RtMentionAttrs
