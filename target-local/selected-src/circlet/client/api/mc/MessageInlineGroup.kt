package circlet.client.api.mc

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class MessageInlineGroup(
    val elements: List<MessageInlineElement>,
    val accessory: MessageAccessoryElement? = null,
    val textSize: MessageTextSize? = null
) : MessageBlockElement
