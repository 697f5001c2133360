package circlet.client.api.richText

interface RtNodeWithChildren : RtDocumentNode {
    val children: List<RtDocumentNode>
}
