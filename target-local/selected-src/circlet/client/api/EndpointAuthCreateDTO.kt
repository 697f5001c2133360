package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class EndpointAuthCreateDTO(
    val sslKeystore: String?
)
