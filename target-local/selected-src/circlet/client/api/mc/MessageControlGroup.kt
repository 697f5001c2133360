package circlet.client.api.mc

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class MessageControlGroup(val elements: List<MessageControlElement>) : MessageBlockElement
