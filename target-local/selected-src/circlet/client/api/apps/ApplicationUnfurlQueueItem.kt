package circlet.client.api.apps

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class ApplicationUnfurlQueueItem(
    val id: String,
    val target: String,
    val etag: Long
)
