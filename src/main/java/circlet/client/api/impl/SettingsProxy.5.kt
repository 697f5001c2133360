package circlet.client.api.impl

import circlet.platform.api.getMillis
import circlet.platform.client.ApiDecorator
import circlet.platform.client.circlet.platform.client.check

// SettingsProxy wraps the push notification and nav bar settings calls.
// Each method runs its request through the API decorator, builds the JSON payload and sends it.
internal class SettingsProxy(
    private val __decorator: ApiDecorator
) : circlet.client.api.Settings {
    /**
     * The payload carries the platform and deviceId pair passed in.
     */
    override suspend fun pushNotificationsUnsubscribe(platform: circlet.common.settings.PushNotificationsPlatform, deviceId: kotlin.String): kotlin.Unit = __decorator.decorateApiCall {
        val jsonRet = runtime.json.jsonObjectNode {
                "platform".putValue {
            platform.jsonify_PushNotificationsPlatform(this, get__service().registry)
        }

        put("deviceId", deviceId)
            
            }
        
        // Every call passes the service name, method name and wrapped JSON object, with the final
        // flag set to true.
        get__service().makeCall("Settings", "pushNotificationsUnsubscribe", runtime.json.JsonObjectWrapper(jsonRet), true)
        
    }
    override suspend fun removeNavBarProject(profile: circlet.client.api.ProfileIdentifier, project: circlet.client.api.ProjectIdentifier): kotlin.Unit = __decorator.decorateApiCall {
        val jsonRet = runtime.json.jsonObjectNode {
                "profile".putValue {
            // Each identifier is wrapped in value { } and serialized through the service registry,
            // unlike the platform enum, which is written directly.
            value {
                profile.jsonify_ProfileIdentifier(this, get__service().registry)
            }
        }

        "project".putValue {
            value {
                project.jsonify_ProjectIdentifier(this, get__service().registry)
            }
        }

            
            }
        
        get__service().makeCall("Settings", "removeNavBarProject", runtime.json.JsonObjectWrapper(jsonRet), true)
        
    }
    override suspend fun reportNotifications(pushId: kotlin.String, receivedAt: circlet.platform.api.KotlinXDateTime) = __decorator.decorateApiCall {
        (circlet.client.api.Settings.Flags.PushNotificationsStatus).check(get__service())
        val jsonRet = runtime.json.jsonObjectNode {
                put("pushId", pushId)

        // receivedAt is sent as epoch milliseconds via getMillis, not as a structured date object.
        put("receivedAt", receivedAt.getMillis())
            
            }
        
        get__service().makeCall("Settings", "reportNotifications", runtime.json.JsonObjectWrapper(jsonRet), true)
        
    }
}
