package circlet.client.api.mc

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class MessageSection(
    val header: String?,
    val elements: List<MessageBlockElement>,
    val footer: String?,
    val style: MessageStyle? = null,
    val textSize: MessageTextSize? = null
) : MessageSectionElement
