package circlet.client.api.chat

import circlet.platform.api.ARecord
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class M2UnreadStatus(
    val unread: Boolean,
    val counter: Int,
    override val id: String,
    override val arenaId: String = ChatUnreadStatusArena.prefix
) : ARecord
