package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A profile's notification channels (see Settings.setNotificationSettings).
 */
@ApiSerializable
data class GlobalNotificationSettings(
    val emailNotificationsEnabled: Boolean,
    val notificationEmail: String?,
    val pushNotificationEnabled: Boolean,
    val desktopInactivityTimeout: Int?
)
