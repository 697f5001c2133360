package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class TestConnectionResult(
    val success: Boolean,
    val message: String?
)
