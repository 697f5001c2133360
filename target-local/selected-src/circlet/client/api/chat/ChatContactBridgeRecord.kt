package circlet.client.api.chat

import circlet.client.api.M2ChannelContactInfo
import circlet.client.api.M2ChannelContentInfo
import circlet.client.api.M2ChannelRecord
import circlet.platform.api.ARecord
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

/**
 * Links a chat contact to its channel and carries what the channel is about.
 */
@ApiSerializable
data class ChatContactBridgeRecord(
    override val id: String,
    val channel: Ref<M2ChannelRecord>?,
    val ext: M2ChannelContactInfo?,
    override val arenaId: String = ChatContactBridgeArena.prefix,
    val content: M2ChannelContentInfo? = null
) : ARecord
