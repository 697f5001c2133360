package circlet.client.api

import circlet.platform.api.KDateTime
import circlet.platform.api.Ref

/**
 * The header of a document: title, place, body and who created, changed or archived it.
 */
interface DraftHeaderInfo {
    val id: String
    val containerInfo: DocumentContainerInfo?
    val title: String
    val shared: Boolean
    val publicationDetails2: PublicationDetails?
    val publicationDetails: PublicationDetails?
    val folderRef: Ref<DocumentFolder>?
    val bodyType: DocumentBodyType?
    val bodyInfo: DocumentBodyInfo?
    val archived: Boolean
    val deleted: Boolean
    val archivedBy: CPrincipal?
    val archivedAt: KDateTime?
    val createdBy: CPrincipal?
    val created: KDateTime?
    val modifiedBy: CPrincipal?
    val modified: KDateTime
}
