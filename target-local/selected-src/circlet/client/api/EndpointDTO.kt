package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class EndpointDTO(val url: String, val sslVerification: Boolean)
