package circlet.client.api

enum class DraftDocumentType {
    RICH_TEXT,
    MARKDOWN
}
