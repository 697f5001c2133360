package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class ExternalEndpointUpdateDTO(
    val url: String,
    val sslVerification: Boolean
)
