package circlet.client.api.richText

/**
 * Deprecated inline mention that still accepts marks and can appear inside headings.
 */
@Deprecated("Use link mark attr mention instead")
class RtMention(val attrs: RtMentionAttrs, override val marks: List<RtDocumentMark> = emptyList()) : RtInlineNodeWithMarks, RtHeadingContentNode
