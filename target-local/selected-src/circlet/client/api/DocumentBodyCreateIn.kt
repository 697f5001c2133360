package circlet.client.api

interface DocumentBodyCreateIn<T : DocumentBodyInfo> {
    val bodyType: DocumentBodyType
}
