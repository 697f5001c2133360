package circlet.client.api

enum class DocumentBodyType {
    TEXT,
    FILE
}
