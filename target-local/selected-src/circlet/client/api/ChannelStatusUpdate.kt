package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class ChannelStatusUpdate(val channelId: String, val status: String?)
