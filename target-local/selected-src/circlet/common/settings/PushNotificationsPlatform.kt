package circlet.common.settings

/**
 * The push service a device is registered with.
 */
enum class PushNotificationsPlatform { Android, iOS }
