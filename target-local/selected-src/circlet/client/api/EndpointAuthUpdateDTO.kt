package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class EndpointAuthUpdateDTO(
    val sslKeystore: String?
)
