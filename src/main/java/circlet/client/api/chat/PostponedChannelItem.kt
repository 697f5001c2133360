package circlet.client.api.chat

import circlet.platform.api.ARecord
import circlet.platform.api.serialization.ApiSerializable

/** A message postponed in a channel or thread ([channelId]; a thread's [parentId] is its parent channel), due at [time] (ms). */
@ApiSerializable
data class PostponedChannelItem(
    override val id: String,
    override val arenaId: String,
    val channelId: String,
    val parentId: String?,
    val time: Long?,
    override val archived: Boolean = false,
    override val temporaryId: String? = null
) : ARecord
