package circlet.client.api

import circlet.platform.api.ExtRecord
import circlet.platform.api.Ref
import circlet.platform.api.annotations.HttpApiName
import circlet.platform.api.annotations.NotHttpApi
import circlet.platform.api.arenaIdForExtRecord
import circlet.platform.api.serialization.ApiSerializable

/**
 * Pinned messages stored alongside a channel. The id defaults to the channel's id, so each channel
 * has one such record, and its arena id is derived from the pinned-messages arena and that
 * channel.
 */
@ApiSerializable
data class ChannelPinnedMessages(
    @NotHttpApi val channel: Ref<M2ChannelRecord>,
    @HttpApiName(name = "pinnedMessages") val messages: List<Ref<ChannelItemRecord>>?,
    override val id: String = channel.id,
    override val archived: Boolean = false,
    override val temporaryId: String? = null,
    override val arenaId: String = arenaIdForExtRecord(ChatPinnedMessagesArena, channel)
) : ExtRecord<M2ChannelRecord>
