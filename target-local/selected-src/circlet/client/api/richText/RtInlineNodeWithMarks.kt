package circlet.client.api.richText

interface RtInlineNodeWithMarks : RtInlineNode {
    val marks: List<RtDocumentMark>
}
