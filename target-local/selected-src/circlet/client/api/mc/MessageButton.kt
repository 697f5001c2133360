package circlet.client.api.mc

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class MessageButton(
    val text: String,
    val style: MessageStyle?,
    val action: MessageAction,
    val disabled: Boolean = false
) : MessageInlineElement, MessageControlElement
