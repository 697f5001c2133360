package circlet.client.api

import circlet.client.api.chat.ChatContactBridgeRecord
import circlet.client.api.chat.ChatContactRecord
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

/**
 * A message found by full-text search: the message ([ref]), the chat it is read in ([readerRef], [bridgeRef]), its
 * [channel], and the thread it stands in ([thread]; [threadStarter] when it starts that thread).
 */
@ApiSerializable
data class MessageHitDetails(
    val ref: Ref<ChannelItemRecord>,
    val readerRef: Ref<ChatContactRecord>,
    val bridgeRef: Ref<ChatContactBridgeRecord>?,
    val channel: Ref<M2ChannelRecord>,
    val thread: String?,
    val threadStarter: Boolean
) : EntityHitDetails
