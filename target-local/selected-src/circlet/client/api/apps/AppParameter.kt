package circlet.client.api.apps

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class AppParameter(
    val key: String,
    val value: String
)
