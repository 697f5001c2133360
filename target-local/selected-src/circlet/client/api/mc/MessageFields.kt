package circlet.client.api.mc

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class MessageFields(
    val fields: List<MessageFieldElement>,
    val nameTextSize: MessageTextSize? = null,
    val valueTextSize: MessageTextSize? = null
) : MessageBlockElement
