package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * What a member may do in a channel ([permitted]) out of what the channel supports ([supported]).
 */
@ApiSerializable
data class ChannelActionsComplete(
    val permitted: List<ChannelAction>,
    val supported: List<ChannelAction>
)
