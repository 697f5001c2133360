package circlet.client.api.impl

import circlet.client.api.NotificationSettings
import circlet.platform.client.ApiService

/**
 * Each call builds a new proxy that uses the shared NotificationSettings decorators.
 */
fun ApiService.notificationSettings(): NotificationSettings = NotificationSettingsProxy(this, NotificationSettingsApiDecorators)
