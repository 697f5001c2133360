package circlet.client.api.mc

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class PostMessageAction(val actionId: String, val payload: String) : MessageAction
