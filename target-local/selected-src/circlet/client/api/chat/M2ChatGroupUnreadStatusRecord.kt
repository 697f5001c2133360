package circlet.client.api.chat

import circlet.platform.api.ARecord
import circlet.platform.api.serialization.ApiSerializable

/** Record of ChatGroupUnreadStatus; its readers use only the record's identity yet. */
@ApiSerializable
data class M2ChatGroupUnreadStatusRecord(
    override val id: String,
    override val arenaId: String,
    override val archived: Boolean = false,
    override val temporaryId: String? = null
) : ARecord
