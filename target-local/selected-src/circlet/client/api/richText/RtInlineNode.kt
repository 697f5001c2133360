package circlet.client.api.richText

interface RtInlineNode : RtDocumentNode
