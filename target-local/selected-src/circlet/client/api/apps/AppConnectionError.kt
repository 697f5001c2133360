package circlet.client.api.apps

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class AppConnectionError(
    val statusCode: Int?,
    val message: String
)
