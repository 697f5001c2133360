package circlet.client.api.richText

interface RtBlockNode : RtDocumentNode
