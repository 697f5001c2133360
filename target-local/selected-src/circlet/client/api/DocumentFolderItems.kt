package circlet.client.api

import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

/** A folder with the documents in it. */
@ApiSerializable
data class DocumentFolderItems(
    override val id: String,
    override val arenaId: String,
    override val folder: Ref<DocumentFolder>,
    override val documents: List<Ref<Document>>,
    override val archived: Boolean = false,
    override val temporaryId: String? = null
) : DocumentFolderWithChildrenBase
