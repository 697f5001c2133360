package circlet.client.api.mc

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class MessageText(
    val accessory: MessageAccessoryElement?,
    val content: String,
    val style: MessageStyle? = null,
    val size: MessageTextSize? = null
) : MessageBlockElement
