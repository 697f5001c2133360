package circlet.client.api.mc

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class MCText(
    val text: String,
    val extended: Boolean,
    val accessory: MCElement?,
    val style: MessageStyle?,
    val size: MessageTextSize?
) : MCElementDetails
