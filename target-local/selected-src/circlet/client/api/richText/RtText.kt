package circlet.client.api.richText

/**
 * One text type serves inline content, code block content and heading content alike.
 */
class RtText(val value: String, override val marks: List<RtDocumentMark> = emptyList()) : RtInlineNodeWithMarks,
    RtCodeBlockContentNode, RtHeadingContentNode
