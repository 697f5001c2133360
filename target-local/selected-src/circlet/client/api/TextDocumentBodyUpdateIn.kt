package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
public class TextDocumentBodyUpdateIn(
    public val docContent: TextDocumentContent,
) : TextDocumentBodyUpdateInBase {
    /**
     * The content type always comes from the content itself, so it can never be null here.
     */
    override fun contentType(): DraftDocumentType = docContent.contentType()

    /**
     * An incremental update never carries a model string.
     */
    override fun pmModel(): String? =
        null
}
