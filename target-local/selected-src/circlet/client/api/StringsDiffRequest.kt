package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class StringsDiffRequest(
    val oldText: String,
    val newText: String
)
