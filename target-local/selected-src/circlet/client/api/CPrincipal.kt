package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class CPrincipal(
    val name: String,
    val details: CPrincipalDetails?
)
