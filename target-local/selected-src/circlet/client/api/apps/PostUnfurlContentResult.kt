package circlet.client.api.apps

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class PostUnfurlContentResult(
    val queueItemId: String,
    val success: Boolean,
    val message: String?
)
