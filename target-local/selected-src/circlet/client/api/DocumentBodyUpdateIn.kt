package circlet.client.api

interface DocumentBodyUpdateIn<T : DocumentBodyInfo> {
    val bodyType: DocumentBodyType
}
