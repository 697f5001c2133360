package circlet.client.api.richText

interface RtDocumentMark
