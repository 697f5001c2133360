package circlet.client.api.impl

import circlet.client.api.Settings
import circlet.platform.client.ApiService

/**
 * Each call builds a new proxy bound to this service, using the shared SettingsApiDecorators.
 */
fun ApiService.settings() : Settings = SettingsProxy(this, SettingsApiDecorators)
