package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class RepositoryMirrorPushNotificationInfo(
    val url: String,
    val secret: String?
)
