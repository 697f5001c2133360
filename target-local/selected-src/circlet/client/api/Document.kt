package circlet.client.api

import circlet.platform.api.ARecord
import circlet.platform.api.KDateTime
import circlet.platform.api.Ref
import circlet.platform.api.annotations.NotHttpApi
import circlet.platform.api.id
import circlet.platform.api.serialization.ApiSerializable
import platform.common.ApiFlagAnnotation
import platform.common.CommonFlags

/**
 * A document record with no default for id, containerLinkId, containerInfo, title, alias, shared,
 * folderRef, bodyInfo, archived, archivedBy, archivedAt, modifiedBy, modified or accessOrdinal.
 * The deprecated deleted defaults to archived, and arenaId is derived from containerLinkId, so
 * callers that omit them keep the two in step. Fields marked NotHttpApi are kept out of the HTTP
 * API, while publicationDetails2, bodyType and author remain only until their replacements take
 * over.
 */
@ApiSerializable
data class Document(
    override val id: String,
    @NotHttpApi val containerLinkId: String,
    @NotHttpApi override val containerInfo: DocumentContainerInfo?,
    override val title: String,
    val alias: String,
    @NotHttpApi override val shared:Boolean,
    @Deprecated("in favour of publicationDetails, to be removed in 2023")
    @NotHttpApi override val publicationDetails2: PublicationDetails? = null,
    override val publicationDetails: PublicationDetails? = null,
    override val folderRef: Ref<DocumentFolder>?,
    @Deprecated("in favour of bodyInfo, to be removed in 2023")
    override val bodyType: DocumentBodyType? = null,
    override val bodyInfo: DocumentBodyInfo?,
    override val archived: Boolean,
    @Deprecated("in favour of archived, to be removed in 2023")
    @NotHttpApi override val deleted: Boolean = archived,
    override val archivedBy: CPrincipal?,
    override val archivedAt: KDateTime?,
    @Deprecated("in favour of createdBy, to be removed in 2023")
    @NotHttpApi val author: Ref<TD_MemberProfile>? = null,
    override val createdBy: CPrincipal? = null,
    override val created: KDateTime? = null,
    override val modifiedBy: CPrincipal?,
    override val modified: KDateTime,
    @NotHttpApi val grantedRights: List<String> = emptyList(),
    @Deprecated("in favour of grantedRights") @NotHttpApi val accessOrdinal: Int?,
    @ApiFlagAnnotation(CommonFlags.v2023_2::class)
    @NotHttpApi val isUsingEntityAttachments: Boolean? = false,
    override val arenaId: String = DocumentArena.id(containerLinkId),
) : ARecord, DraftHeaderInfo {
    // Always null, because a stored document is not a draft awaiting a temporary id.
    override val temporaryId: String? get() = null
}
