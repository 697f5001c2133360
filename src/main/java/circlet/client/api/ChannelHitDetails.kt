/*
 * Serializable search hit for a channel: its contact and bridge references, and a flag that tells
 * whether the match was found in its participants.
 */
package circlet.client.api

import circlet.client.api.chat.ChatContactBridgeRecord
import circlet.client.api.chat.ChatContactRecord
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class ChannelHitDetails(
    val ref: Ref<ChatContactRecord>,
    val bridgeRef: Ref<ChatContactBridgeRecord>,
    val matchInParticipants: Boolean
) : EntityHitDetails
