package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class AdditionalType(
    val tag: String,
    val position: String
)
