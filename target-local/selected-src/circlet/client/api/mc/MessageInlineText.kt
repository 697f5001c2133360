package circlet.client.api.mc

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class MessageInlineText(val text: String, val style: MessageStyle? = null) : MessageInlineElement
