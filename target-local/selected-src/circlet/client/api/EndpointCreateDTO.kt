package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class EndpointCreateDTO(
    val url: String,
    val sslVerification: Boolean
)
