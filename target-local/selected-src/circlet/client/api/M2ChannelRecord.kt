package circlet.client.api

import circlet.platform.api.ARecord
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class M2ChannelRecord(
    override val arenaId: String,
    override val id: String,
    val contact: M2ChannelContact,
    val totalMessages: Int,
    val lastMessage: MessageInfo?,
    val participants: List<ChannelParticipant>?,
    val channelArchived: Boolean?,
    override val archived: Boolean
) : ARecord {
    override val temporaryId: String? get() = null
}
