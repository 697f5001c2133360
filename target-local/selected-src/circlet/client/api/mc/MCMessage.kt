package circlet.client.api.mc

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class MCMessage(
    val style: MessageStyle,
    val outline: MCOutline?,
    val sections: List<MCElement>
)
