package circlet.client.api.impl

import circlet.client.api.ProfileIdentifier
import circlet.client.api.Settings
import circlet.common.settings.PushNotificationsPlatform
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.check
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode

/**
 * Implements Settings by packing each call's arguments into a JSON object and sending it through
 * the decorator's ApiService under the "Settings" service name.
 */
internal class SettingsProxy(private val __decorator: ApiDecorator) : Settings {
    val __service: ApiService get() = __decorator.service

    override suspend fun toggleDeviceToken(platform: PushNotificationsPlatform, deviceId: String) {
        __decorator.decorateApiCall {
            // toggleDeviceToken runs only after the PushNotificationsStatus flag check against
            // this service; the other two calls skip that check.
            Settings.Flags.PushNotificationsStatus.check(this@SettingsProxy.__service)
            val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
                "platform".putValue {
                    // platform is non-nullable here, so this test always passes and "platform" is
                    // always written.
                    if (platform != null) {
                        platform.jsonify_PushNotificationsPlatform(this, this@SettingsProxy.__service.registry)
                    }
                }
                put("deviceId", deviceId)
            })
            this@SettingsProxy.__service.makeCall("Settings", "toggleDeviceToken", _payload, true)
        }
    }

    override suspend fun toggleNavBarMenuItem(profile: ProfileIdentifier, item: String, enabled: Boolean) {
        __decorator.decorateApiCall {
            val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
                "profile".putValue {
                    // Unlike "platform" in toggleDeviceToken, "profile" is serialized inside a
                    // value block.
                    value {
                        if (profile != null) {
                            profile.jsonify_ProfileIdentifier(this, this@SettingsProxy.__service.registry)
                        }
                    }
                }
                put("item", item)
                put("enabled", enabled)
            })
            this@SettingsProxy.__service.makeCall("Settings", "toggleNavBarMenuItem", _payload, true)
        }
    }

    override suspend fun triggerNotification(platform: PushNotificationsPlatform?) {
        this@SettingsProxy.__decorator.decorateApiCall {
            val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
                // A null platform leaves "platform" out of the payload entirely, so an empty
                // object is sent rather than an explicit null.
                platform?.let {
                    "platform".putValue { it.jsonify_PushNotificationsPlatform(this, this@SettingsProxy.__service.registry) }
                }
            })
            this@SettingsProxy.__service.makeCall("Settings", "triggerNotification", _payload, true)
        }
    }

}
