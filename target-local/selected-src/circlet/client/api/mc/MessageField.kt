package circlet.client.api.mc

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class MessageField(val first: String, val second: String) : MessageFieldElement
