package circlet.client.api.mc

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class MCSection(
    val elements: List<MCElement>,
    val style: MessageStyle?,
    val header: MCText?,
    val footer: MCText?
) : MCElementDetails
