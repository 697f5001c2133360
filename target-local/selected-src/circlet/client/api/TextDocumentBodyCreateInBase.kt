package circlet.client.api

interface TextDocumentBodyCreateInBase : DocumentBodyCreateIn<TextDocumentBodyInfo> {
    fun contentType(): DraftDocumentType

    override val bodyType: DocumentBodyType
        get() = DocumentBodyType.TEXT
}
