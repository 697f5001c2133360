package circlet.client.api

import circlet.platform.api.ExtRecord
import circlet.platform.api.annotations.HttpApiSideExtension
import circlet.platform.api.serialization.ApiSerializable

@Deprecated("In favor of DocumentBodyInfo")
@HttpApiSideExtension([Document::class])
@ApiSerializable
data class DocumentWithBody(
    override val id: String,
    override val archived: Boolean,
    val documentBody: DocumentBodyInfo,
    override val arenaId: String = constructArenaId(id)
) : ExtRecord<Document> {
    /**
     * Always null, since this extension record is keyed by the document id.
     */
    override val temporaryId: String? get() = null

    companion object {
        /**
         * Arena id is the arena prefix joined to the document id, for example "doc-wb-" plus "abc"
         * gives "doc-wb-abc".
         */
        fun constructArenaId(documentId: String): String = DocumentWithBodyArena.prefix + documentId
    }
}
