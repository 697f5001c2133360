package circlet.client.api

import circlet.platform.api.ARecord
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class TextDocumentRecord(
    override val arenaId: String,
    override val id: String,
    override val archived: Boolean,
    val type: DraftDocumentType,
    val text: String?,
    val resetCounter: Int?
) : ARecord {
    override val temporaryId: String? get() = null
}
