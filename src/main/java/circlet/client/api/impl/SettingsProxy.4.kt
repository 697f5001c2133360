package circlet.client.api.impl

import circlet.client.api.DTO_PushNotificationDevice
import circlet.client.api.GlobalNotificationSettings
import circlet.client.api.ProfileSettingDefault
import circlet.client.api.Settings
import circlet.common.settings.PushNotificationsPlatform
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.check
import runtime.json.jsonObject

// Client proxy for the Settings API: reads notification settings, profile defaults and push
// notification devices, and subscribes a device to push notifications, each call sent through
// the API decorator.
internal class SettingsProxy(
	private val __decorator : ApiDecorator
) : Settings {

	override suspend fun notificationSettings(): GlobalNotificationSettings = __decorator.decorateApiCall() {
		val _payload = jsonObject {
		}
		// The payload is an empty object since this call takes no arguments.
		__service.makeCallNotNull("Settings","notificationSettings",_payload,true) { json, registry -> json.parse_GlobalNotificationSettings(registry) }
	}

	override suspend fun profileSettingsDefaults(): List<ProfileSettingDefault> = __decorator.decorateApiCall() {
		// The ProfileSettings flag check runs before the request is built, so a service without
		// that feature is rejected before any call is made.
		Settings.Flags.ProfileSettings.check(__service)

		val _payload = jsonObject {
		}
		__service.makeCallNotNull("Settings","profileSettingsDefaults",_payload,true) { json, registry -> json.parse_listOf__ProfileSettingDefault(registry) }
	}

	override suspend fun pushNotificationDevices(): List<DTO_PushNotificationDevice> = __decorator.decorateApiCall() {
		val _payload = jsonObject {
		}
		__service.makeCallNotNull("Settings","pushNotificationDevices",_payload,true) { json, registry -> json.parse_listOf__DTO_PushNotificationDevice(registry) }
	}

	override suspend fun pushNotificationsSubscribe(platform: PushNotificationsPlatform,deviceId: String,appId: String?,osVersion: Int?,platformInfo: String?) = __decorator.decorateApiCall() {
		val _payload = runtime.json.jsonObject {
			"platform".putValue {
				// The platform parameter is non-nullable, so this check always passes and the
				// platform value is always written.
				if (platform != null) {
					platform.jsonify_PushNotificationsPlatform(this,__service.registry)
				}
			}
			put("deviceId",deviceId)
			// Optional fields are added only when non-null, so an absent value is omitted from the
			// payload instead of being sent as null.
			if (appId != null) { put("appId",appId) }
			if (osVersion != null) { put("osVersion",osVersion) }
			if (platformInfo != null) { put("platformInfo",platformInfo) }
		}
		// Uses makeCall rather than makeCallNotNull because the subscription returns no result to
		// parse.
		__service.makeCall("Settings","pushNotificationsSubscribe",_payload,true)
	}
}
