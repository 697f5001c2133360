package circlet.client.api

import circlet.platform.api.ExtArena

@Deprecated("In favor of DocumentBodyInfo arenas")
object DocumentWithBodyArena : ExtArena<DocumentWithBody> {
    /**
     * Must match the prefix used by constructArenaId, which builds arena ids from it.
     */
    override val prefix: String = "doc-wb-"
    override val parent: DocumentArena get() = DocumentArena
    override val single: Boolean = false
}
