package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/** What may be done in a channel: the actions permitted, among those the channel supports. */
@ApiSerializable
data class ChannelActionsComplete(
    val permitted: List<ChannelAction>,
    val supported: List<ChannelAction>
)
