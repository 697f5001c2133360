package circlet.client.api.richText

interface RtCodeBlockContentNode : RtDocumentNode
