package circlet.client.api.mc

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class MessageOutline(val icon: ApiIcon?, val text: String) : MessageOutlineBase
