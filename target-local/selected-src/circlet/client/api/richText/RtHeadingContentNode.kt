package circlet.client.api.richText

interface RtHeadingContentNode : RtDocumentNode
