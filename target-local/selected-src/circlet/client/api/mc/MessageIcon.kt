package circlet.client.api.mc

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class MessageIcon(val icon: ApiIcon, val style: MessageStyle? = null) : MessageInlineElement, MessageAccessoryElement
