package circlet.client.api

import circlet.platform.api.KDateTime
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.serialization.ApiSerializable

/**
 * Change record for document metadata; title, published, deleted and publicationDetails carry the
 * document's state alongside the shared change fields.
 */
@ApiSerializable
data class DocumentMetaChangeDetails(
    override val authors: List<CPrincipal>,
    override val changeType: DocumentMetaChangeType,
    override val baseDocumentId: String?,
    override val baseDate: KDateTime?,
    override val sourceDocumentId: String?,
    override val sourceDate: KotlinXDateTime?,
    val title: String,
    val published: Boolean,
    val deleted: Boolean,
    val publicationDetails: PublicationDetails?
) : DocumentChangeDetails
