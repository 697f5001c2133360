package circlet.client.api.chat

import circlet.platform.api.ARecord
import circlet.platform.api.serialization.ApiSerializable

/** A user's group of chat contacts: its name, the channel types it gathers (null: every type) and its unread status. */
@ApiSerializable
data class ChatContactsGroupRecord(
    override val id: String,
    override val arenaId: String,
    val name: String,
    val types: List<String>?,
    val m2UnreadStatus: M2UnreadStatus? = null,
    override val archived: Boolean = false,
    override val temporaryId: String? = null
) : ARecord
