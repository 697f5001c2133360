package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class CustomHttpHeaderDTO(
    val name: String,
    val value: String
)
