/*
 * A document folder record; unless one is given, its arenaId is derived from containerLinkId
 * through DocumentFolderArena2.id, so each folder's arena follows from its container link.
 */
package circlet.client.api

import circlet.platform.api.ARecord
import circlet.platform.api.KDateTime
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class DocumentFolder(
    override val id: String,
    val containerLinkId: String,
    val containerInfo: DocumentContainerInfo?,
    val name: String,
    val alias: String,
    val parent: Ref<DocumentFolder>?,
    override val archived: Boolean,
    val archivedBy: CPrincipal?,
    val archivedAt: KDateTime?,
    val grantedRights: List<String> = emptyList(),
    val cover: Ref<Document>? = null,
    override val arenaId: String = DocumentFolderArena2.id(containerLinkId)
) : ARecord {
    /**
     * Folders never carry a temporary id.
     */
    override val temporaryId: String? get() = null

    /**
     * Null when containerInfo is null, not Inaccessible; getContainerInfo gives that fallback
     * instead.
     */
    val containerType: DocumentContainerType? get() = containerInfo?.type
}
