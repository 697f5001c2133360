package circlet.client.api

import circlet.client.api.chat.ChatContactBridgeRecord
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class ChannelHitDetails(
    val ref: Ref<M2ChannelRecord>,
    val bridgeRef: Ref<ChatContactBridgeRecord>,
    val matchInParticipants: Boolean
) : EntityHitDetails
