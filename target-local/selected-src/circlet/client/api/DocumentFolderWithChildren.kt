package circlet.client.api

import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

/** A folder with its documents, kept in one arena per container (see [constructArenaId]). */
@ApiSerializable
data class DocumentFolderWithChildren(
    override val id: String,
    override val arenaId: String,
    override val folder: Ref<DocumentFolder>,
    override val documents: List<Ref<Document>>,
    override val archived: Boolean = false,
    override val temporaryId: String? = null
) : DocumentFolderWithChildrenBase {
    companion object {
        fun constructArenaId(containerLinkId: String): String = DocumentFolderWithChildrenArena.prefix + containerLinkId
    }
}
