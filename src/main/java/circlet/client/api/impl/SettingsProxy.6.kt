package circlet.client.api.impl

import circlet.client.api.DTO_PushNotificationDevice
import circlet.client.api.ProfileIdentifier
import circlet.client.api.Settings
import circlet.platform.api.KOption
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

// Part of the SettingsProxy class: the suspending calls that build JSON payloads
// and send the Settings requests through the API decorator.
// Used here, declared in other parts:
//   val __service: ApiService
internal class SettingsProxy(private val __decorator: ApiDecorator):Settings {
    /**
     * The request carries an empty JSON object because this call takes no arguments;
     * makeCallNotNull expects a response body and parses it into the device list.
     */
    suspend override fun selfPushNotificationDevices() :List<DTO_PushNotificationDevice> {
        return __decorator.decorateApiCall {
            // JsonNodeFactory(false) keeps decimal values as given rather than normalizing them;
            // every call builds a fresh factory and root node, so no payload state is shared
            // between requests.
            val jsonFactory = JsonNodeFactory(false)
            val jsonElement = jsonFactory.objectNode()
            val jsonBuilder = JsonBuilderContext(jsonElement, jsonFactory, jsonTreeParser)
            // jsonBuilder is unused here, and the wrapped root node is sent as is.
            val json: JsonObject = JsonObjectWrapper(jsonElement)
            __service.makeCallNotNull(
                    "Settings",
                    "selfPushNotificationDevices",
                    json,
                    true
            ) { response, registry -> response.parse_List_DTO_PushNotificationDevice(registry) }
        }
    }
    /**
     * Nullable Booleans are written only when non-null, so a null leaves the key out of the
     * payload entirely; the KOption parameters always get a key, with whatever the jsonify helper
     * writes into their object node.
     */
    suspend override fun setNotificationSettings(profile: ProfileIdentifier, emailNotificationsEnabled: Boolean?, notificationEmail: KOption<String?>, pushNotificationEnabled: Boolean?, desktopInactivityTimeout: KOption<Int?>) {
        return __decorator.decorateApiCall {
            val jsonFactory = JsonNodeFactory(false)
            val jsonElement = jsonFactory.objectNode()
            val jsonBuilder = JsonBuilderContext(jsonElement, jsonFactory, jsonTreeParser)
            // Each nested value gets its own object node, filled and then attached to its key
            val profileContext = jsonBuilder.putContext("profile")
            val profileNode = profileContext.factory.objectNode()
            val profileBuilder = JsonBuilderContext(profileNode, profileContext.factory, profileContext.mapper)
            // profile is a non-null type, so this check always passes and the identifier is always
            // serialized.
            if(profile != null) {
                profile.jsonify_ProfileIdentifier(profileBuilder, __service.registry)
            }
            // The nested node is attached only after it has been filled; each key always gets an
            // object, which stays empty when nothing was written into it.
            profileContext.nodeSetter(profileNode)
            if(emailNotificationsEnabled != null) {
                jsonBuilder.put("emailNotificationsEnabled", emailNotificationsEnabled)
            }
            val notificationEmailContext = jsonBuilder.putContext("notificationEmail")
            val notificationEmailNode = notificationEmailContext.factory.objectNode()
            val notificationEmailBuilder = JsonBuilderContext(notificationEmailNode, notificationEmailContext.factory, notificationEmailContext.mapper)
            if(notificationEmail != null) {
                notificationEmail.jsonify_KOption_StringNullable(notificationEmailBuilder, __service.registry)
            }
            notificationEmailContext.nodeSetter(notificationEmailNode)
            if(pushNotificationEnabled != null) {
                jsonBuilder.put("pushNotificationEnabled", pushNotificationEnabled)
            }
            // desktopInactivityTimeout follows the same pattern as notificationEmail: an empty
            // KOption and a KOption holding null go through the same helper and may serialize
            // differently.
            val desktopInactivityTimeoutContext = jsonBuilder.putContext("desktopInactivityTimeout")
            val desktopInactivityTimeoutNode = desktopInactivityTimeoutContext.factory.objectNode()
            val desktopInactivityTimeoutBuilder = JsonBuilderContext(desktopInactivityTimeoutNode, desktopInactivityTimeoutContext.factory, desktopInactivityTimeoutContext.mapper)
            if(desktopInactivityTimeout != null) {
                desktopInactivityTimeout.jsonify_KOption_IntNullable(desktopInactivityTimeoutBuilder, __service.registry)
            }
            desktopInactivityTimeoutContext.nodeSetter(desktopInactivityTimeoutNode)
            val json: JsonObject = JsonObjectWrapper(jsonElement)
            // makeCall is used because this method returns Unit and no response body is parsed.
            __service.makeCall(
                    "Settings",
                    "setNotificationSettings",
                    json,
                    true
            )
        }
    }
    suspend override fun setOnboardingRequired(profile: ProfileIdentifier, required: Boolean) {
        return __decorator.decorateApiCall {
            val jsonFactory = JsonNodeFactory(false)
            val jsonElement = jsonFactory.objectNode()
            val jsonBuilder = JsonBuilderContext(jsonElement, jsonFactory, jsonTreeParser)
            val profileContext = jsonBuilder.putContext("profile")
            val profileNode = profileContext.factory.objectNode()
            val profileBuilder = JsonBuilderContext(profileNode, profileContext.factory, profileContext.mapper)
            if(profile != null) {
                profile.jsonify_ProfileIdentifier(profileBuilder, __service.registry)
            }
            profileContext.nodeSetter(profileNode)
            // required is a non-null Boolean and is always sent, unlike the optional flags in
            // setNotificationSettings.
            jsonBuilder.put("required", required)
            val json: JsonObject = JsonObjectWrapper(jsonElement)
            __service.makeCall(
                    "Settings",
                    "setOnboardingRequired",
                    json,
                    true
            )
        }
    }
}
