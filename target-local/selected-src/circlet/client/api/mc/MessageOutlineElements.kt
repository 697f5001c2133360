package circlet.client.api.mc

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class MessageOutlineElements(val elements: List<MessageInlineElement>) : MessageOutlineBase
