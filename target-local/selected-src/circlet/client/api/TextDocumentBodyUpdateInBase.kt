package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Both reset and update inputs share this base, so the body type is fixed to TEXT for all of them.
 */
@ApiSerializable
public interface TextDocumentBodyUpdateInBase : DocumentBodyUpdateIn<TextDocumentBodyInfo> {
    fun contentType(): DraftDocumentType?
    fun pmModel(): String?

    override val bodyType: DocumentBodyType
        get() = DocumentBodyType.TEXT
}
