package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Only the target type is carried here. pmModel is always null because no content is sent.
 */
@ApiSerializable
class TextDocumentBodyConvertTypeIn(
    val type: DraftDocumentType
) : TextDocumentBodyUpdateInBase {
    override fun contentType(): DraftDocumentType = type
    override fun pmModel(): String? = null
}
