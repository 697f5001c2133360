package circlet.client.api

import circlet.common.settings.PushNotificationsPlatform
import circlet.platform.api.serialization.ApiSerializable

/**
 * A device subscribed to push notifications.
 */
@ApiSerializable
data class DTO_PushNotificationDevice(
    val platform: PushNotificationsPlatform,
    val deviceId: String,
    val appId: String?,
    val osVersion: Int?,
    val platformInfo: String?,
    val enabled: Boolean
)
