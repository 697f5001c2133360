package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class CustomizableHeader(
    val name: String,
    val value: String?
)
