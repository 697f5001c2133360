package circlet.client.api.impl

import circlet.client.api.ConnectedApp
import circlet.client.api.ProfileIdentifier
import circlet.client.api.ProjectIdentifier
import circlet.client.api.Settings
import circlet.common.settings.PushNotificationsPlatform
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.check
import runtime.json.jsonObjectNode

@Suppress("RemoveExplicitTypeArguments", "UNCHECKED_CAST", "LocalVariableName", "PropertyName", "PrivatePropertyName", "RedundantVisibilityModifier")
internal class SettingsProxy : Settings {
    val __service: ApiService
    val __decorator: ApiDecorator

    constructor(__service: ApiService, __decorator: ApiDecorator) {
        this.__service = __service;
        this.__decorator = __decorator;
        // Registers this API's version hash with the service once per proxy, before any call is
        // made.
        this.__service.registerVersion("Settings", "e064ace8454006bc920eea7d6e4509e85dfd125a")
    }

    override suspend fun addNavBarProject(profile: ProfileIdentifier, project: ProjectIdentifier): Unit =
        __decorator.decorateApiCall {
            val _profile = profile
            val _project = project
            // Both identifiers go into one object, each under its own key, as nested values.
            val _payload = jsonObjectNode {
                "profile".putValue {
                    value {
                        _profile?.let { it.jsonify_ProfileIdentifier(this, __service.registry) }
                    }
                }
                "project".putValue {
                    value {
                        _project?.let { it.jsonify_ProjectIdentifier(this, __service.registry) }
                    }
                }
            }
            __service.makeCall("Settings", "addNavBarProject", _payload, true)
        }

    override suspend fun appsInUse(withPushes: Boolean): List<ConnectedApp> =
        __decorator.decorateApiCall {
            val _withPushes = withPushes
            // Checks the PushNotificationsStatus flag against the service before the request is
            // built.
            check(Settings.Flags.PushNotificationsStatus, __service)
            val _payload = jsonObjectNode {
                put("withPushes", _withPushes)
            }
            // Uses makeCallNotNull, so the reply must be a JSON array; each element is parsed as a
            // ConnectedApp.
            __service.makeCallNotNull("Settings", "appsInUse", _payload, true) { json, registry ->
                json.arrayElements().map { it.parse_ConnectedApp(registry) }
            }
        }

    override suspend fun deleteDeviceToken(platform: PushNotificationsPlatform, deviceId: String): Unit =
        __decorator.decorateApiCall {
            val _platform = platform
            val _deviceId = deviceId
            val _payload = jsonObjectNode {
                "platform".putValue {
                    // The platform is written as a nested JSON value, unlike deviceId, which is a
                    // plain string field.
                    _platform?.let { it.jsonify_PushNotificationsPlatform(this, __service.registry) }
                }
                put("deviceId", _deviceId)
            }
            __service.makeCall("Settings", "deleteDeviceToken", _payload, true)
        }
}
