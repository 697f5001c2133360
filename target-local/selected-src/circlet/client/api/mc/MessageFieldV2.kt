package circlet.client.api.mc

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class MessageFieldV2(val first: List<MessageInlineElement>, val second: List<MessageInlineElement>) : MessageFieldElement
