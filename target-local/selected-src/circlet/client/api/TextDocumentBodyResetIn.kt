package circlet.client.api

import circlet.platform.api.annotations.NotHttpApi
import circlet.platform.api.serialization.ApiSerializable
import platform.common.ApiFlagAnnotation

/**
 * A reset replaces the document body wholesale. Both type and content may be null, so callers must
 * cope with a missing content type.
 */
@NotHttpApi
@ApiSerializable
public class TextDocumentBodyResetIn(
    public val type: DraftDocumentType? = null,
    @Deprecated("Use model/markdown properties")
    public val docContent: TextDocumentContent? = null,
    public val model: String? = null,
    @ApiFlagAnnotation(Documents.Flags.RichTextDocuments::class)
    public val markdown: String? = null,
) : TextDocumentBodyUpdateInBase {
    override fun contentType(): DraftDocumentType? = type
    /**
     * Only the model string is exposed as the model. The deprecated docContent and the markdown
     * field are not reported by either override.
     */
    override fun pmModel(): String? = model
}
