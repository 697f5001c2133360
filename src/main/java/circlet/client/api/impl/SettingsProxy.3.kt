package circlet.client.api.impl

import circlet.client.api.MobilePushEvent
import circlet.client.api.NavBarMenuItem
import circlet.client.api.PR_Project
import circlet.client.api.ProfileIdentifier
import circlet.client.api.Settings
import circlet.common.settings.PushNotificationsPlatform
import circlet.platform.api.Ref
import circlet.platform.client.ApiDecorator
import circlet.platform.client.circlet.platform.client.check
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode

/**
 * Each method wraps its request in __decorator.decorateApiCall and calls the "Settings" service
 * with the method's own name, so renaming a method here without the server side breaks the call.
 */
internal class SettingsProxy(private val __decorator: ApiDecorator) : Settings {


  override suspend fun lastPushEvents(
    platform: PushNotificationsPlatform,
    deviceId: String
  ): List<MobilePushEvent> {
    return __decorator.decorateApiCall {
            // The PushNotificationsStatus flag is checked before any payload is built, so a failed
            // check sends no request.
            Settings.Flags.PushNotificationsStatus.check(__service)
            val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
              putValue("platform") {
                // The parameter is non-null, so the let block always runs and "platform" is always
                // serialized.
                platform?.let { n ->
                  n.jsonify_PushNotificationsPlatform(this, __service.registry)
                }
              }
              put("deviceId", deviceId)
            })
            // makeCallNotNull expects a non-null result, which lastPushEventsCallback decodes
            // using the registry passed in.
            __service.makeCallNotNull("Settings", "lastPushEvents", _payload, true) { json, registry ->
              lastPushEventsCallback()(json, registry)
            }
          }
  }


  override suspend fun navBarMenuItems(profile: ProfileIdentifier): List<NavBarMenuItem> {
    return __decorator.decorateApiCall {
            val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
              putValue("profile") {
                // Unlike "platform", "profile" is put inside a value block before it is
                // serialized.
                value {
                  profile?.let { n ->
                    n.jsonify_ProfileIdentifier(this, __service.registry)
                  }
                }
              }
            })
            __service.makeCallNotNull("Settings", "navBarMenuItems", _payload, true) { json, registry ->
              navBarMenuItemsCallback()(json, registry)
            }
          }
  }


  override suspend fun navBarProject(profile: ProfileIdentifier): List<Ref<PR_Project>> {
    return __decorator.decorateApiCall {
            val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
              putValue("profile") {
                value {
                  profile?.let { n ->
                    n.jsonify_ProfileIdentifier(this, __service.registry)
                  }
                }
              }
            })
            __service.makeCallNotNull("Settings", "navBarProject", _payload, true) { json, registry ->
              navBarProjectCallback()(json, registry)
            }
          }
  }

}
