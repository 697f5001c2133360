package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The text of a document in one of its formats.
 */
@ApiSerializable
sealed class TextDocumentContent {
    abstract fun contentType(): DraftDocumentType

    @ApiSerializable
    data class RichText(val model: String) : TextDocumentContent() {
        override fun contentType(): DraftDocumentType = DraftDocumentType.RICH_TEXT
    }

    @ApiSerializable
    data class Markdown(val markdown: String) : TextDocumentContent() {
        override fun contentType(): DraftDocumentType = DraftDocumentType.MARKDOWN
    }
}
