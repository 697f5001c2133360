package circlet.client.api.chat

import circlet.platform.api.ARecord
import circlet.platform.api.serialization.ApiSerializable

/** The order of a user's contact groups: the arena's only record, so its id is the arena's. */
@ApiSerializable
data class ChatContactsGroupOrderRecord(
    override val arenaId: String,
    val groupIds: List<String>,
    override val archived: Boolean = false,
    override val temporaryId: String? = null
) : ARecord {
    override val id: String get() = arenaId
}
