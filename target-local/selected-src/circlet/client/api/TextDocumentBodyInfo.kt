package circlet.client.api

import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable
import platform.common.ApiFlagAnnotation
import platform.common.CommonFlags

/**
 * Every field is nullable with a null default, so the payload still deserializes when either the
 * new or the deprecated field is absent.
 */
@ApiSerializable
public data class TextDocumentBodyInfo(
    @Deprecated(
        "The field containing Ref<TextDocumentRecord> " +
                "is not used any longer and should be removed. " +
                "It is safe to delete it after changes reach the cloud since the field was never used on mobile clients. "
    )
    val textDocument: Ref<TextDocumentRecord>? = null,
    @ApiFlagAnnotation(CommonFlags.v2023_2::class)
    val textDocumentId: String? = null,
    @ApiFlagAnnotation(CommonFlags.v2023_2::class)
    val textType: DraftDocumentType? = null
) : DocumentBodyInfo {
    override fun bodyType(): DocumentBodyType = DocumentBodyType.TEXT
    /**
     * The new textDocumentId takes precedence over the deprecated ref's id. If neither is set,
     * this throws instead of returning an empty id.
     */
    override fun bodyId(): String =
        textDocumentId ?: textDocument?.id
        ?: error("bodyId should be specified")
}
