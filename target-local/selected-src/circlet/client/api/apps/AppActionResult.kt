package circlet.client.api.apps

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class AppActionResult(
    val success: Boolean,
    val message: String?
)
