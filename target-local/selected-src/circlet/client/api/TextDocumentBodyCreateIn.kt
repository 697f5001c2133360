package circlet.client.api

import circlet.platform.api.annotations.NotHttpApi
import circlet.platform.api.serialization.ApiSerializable

import platform.common.ApiFlagAnnotation

/**
 * The default type is rich text. model and markdown are gated by RichTextDocuments, and the
 * deprecated docContent is kept next to them.
 */
@NotHttpApi
@ApiSerializable
class TextDocumentBodyCreateIn(
    val type: DraftDocumentType = DraftDocumentType.RICH_TEXT,
    @Deprecated("Use model/markdown properties")
    val docContent: TextDocumentContent? = null,
    @ApiFlagAnnotation(Documents.Flags.RichTextDocuments::class)
    val model: String? = null,
    @ApiFlagAnnotation(Documents.Flags.RichTextDocuments::class)
    val markdown: String? = null
) : TextDocumentBodyCreateInBase {
    override fun contentType(): DraftDocumentType = type
}
