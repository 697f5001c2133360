package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class CustomizableHeaderUpdate(
    val name: String,
    val value: String?
)
