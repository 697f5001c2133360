/*
 * Implements the NotificationSettings API on the client by turning each method call into a JSON
 * object payload and sending it through the ApiService under the service name
 * "NotificationSettings". Each method works the same way inside the decorator's decorateApiCall
 * wrapper. It builds a Jackson object node, filled through a JsonBuilderContext when there are
 * arguments, and wraps it as a JsonObject. It then calls makeCall or makeCallNotNull with the
 * method name and true. Unit methods turn a null reply into Unit, while value methods parse the
 * reply with a per-type parse function and the service registry. The proxy keeps no state beyond
 * the service and decorator it is given.
 */
package circlet.client.api.impl

import runtime.json.asBoolean
import circlet.client.api.ChannelSpecificDefaults
import circlet.client.api.ChannelType
import circlet.client.api.ChatCustomNotificationContact
import circlet.client.api.ChatCustomNotificationContactCount
import circlet.client.api.NotificationDefaultsContext
import circlet.client.api.NotificationFilter
import circlet.client.api.NotificationSettings
import circlet.client.api.Setting
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

internal class NotificationSettingsProxy(val __service: ApiService, val __decorator: ApiDecorator) : NotificationSettings {
    /**
     * Runs once per instance, at construction, so the interface name and its fixed identifier
     * string are registered with the service before any method here can send a call.
     */
    init {
        __service.registerVersion("NotificationSettings", "13a737dd8226eb198468357c6fbbfe79663b49d9")
    }

    /**
     * channelType and target are always sent. The other five arguments are written only when
     * non-null, so a null leaves its key out of the payload instead of sending JSON null. For
     * example, subscribed = true with push = null gives keys channelType, target and subscribed
     * only.
     */
    override suspend fun alterChannelPreferences(channelType: ChannelType, target: String, subscribed: Boolean?, push: Boolean?, email: Boolean?, filter: NotificationFilter?, ignoreSystemEvents: Boolean?): Unit {
        val result = __decorator.decorateApiCall {
            val _payload: JsonObject = run {
                val _factory = JsonNodeFactory(false)
                val _obj = _factory.objectNode()
                val _b = JsonBuilderContext(_obj, _factory, jsonTreeParser)
                // The ChannelType is serialized by jsonify_ChannelType into a nested context under
                // the channelType key, with the service registry passed along.
                _b.putContext("channelType").value {
                    if (channelType != null) { channelType.jsonify_ChannelType(this, __service.registry) }
                }
                _b.put("target", target)
                if (subscribed != null) {
                    _b.put("subscribed", subscribed)
                }
                if (push != null) {
                    _b.put("push", push)
                }
                if (email != null) {
                    _b.put("email", email)
                }
                if (filter != null) {
                    // A given filter is serialized in place into a nested context under the filter
                    // key. A null filter leaves the key out entirely.
                    _b.putContext("filter").apply {
                        filter.jsonify_NotificationFilter(this, __service.registry)
                    }
                }
                if (ignoreSystemEvents != null) {
                    _b.put("ignoreSystemEvents", ignoreSystemEvents)
                }
                JsonObjectWrapper(_obj)
            }
            // makeCall may return null, and the elvis maps that to Unit, so a reply with no body
            // still completes the call normally.
            __service.makeCall("NotificationSettings", "alterChannelPreferences", _payload, true) ?: Unit
        }
        return result
    }

    /**
     * Same omit-when-null rule as alterChannelPreferences. Here the channel is addressed by one
     * channelId string instead of channelType plus target, and threadsSubscribed takes the place
     * of ignoreSystemEvents.
     */
    override suspend fun alterChannelPreferences2(channelId: String, subscribed: Boolean?, push: Boolean?, email: Boolean?, filter: NotificationFilter?, threadsSubscribed: Boolean?): Unit {
        val result = __decorator.decorateApiCall {
            val _payload: JsonObject = run {
                val _factory = JsonNodeFactory(false)
                val _obj = _factory.objectNode()
                val _b = JsonBuilderContext(_obj, _factory, jsonTreeParser)
                _b.put("channelId", channelId)
                if (subscribed != null) {
                    _b.put("subscribed", subscribed)
                }
                if (push != null) {
                    _b.put("push", push)
                }
                if (email != null) {
                    _b.put("email", email)
                }
                if (filter != null) {
                    _b.putContext("filter").apply {
                        filter.jsonify_NotificationFilter(this, __service.registry)
                    }
                }
                if (threadsSubscribed != null) {
                    _b.put("threadsSubscribed", threadsSubscribed)
                }
                JsonObjectWrapper(_obj)
            }
            __service.makeCall("NotificationSettings", "alterChannelPreferences2", _payload, true) ?: Unit
        }
        return result
    }

    /**
     * Both arguments are always sent: profile as a plain string, and update serialized by
     * jsonify_Setting into a nested context under the update key.
     */
    override suspend fun alterSetting(profile: String, update: Setting): Unit {
        val result = __decorator.decorateApiCall {
            val _payload: JsonObject = run {
                val _factory = JsonNodeFactory(false)
                val _obj = _factory.objectNode()
                val _b = JsonBuilderContext(_obj, _factory, jsonTreeParser)
                _b.put("profile", profile)
                _b.putContext("update").value {
                    if (update != null) { update.jsonify_Setting(this, __service.registry) }
                }
                JsonObjectWrapper(_obj)
            }
            __service.makeCall("NotificationSettings", "alterSetting", _payload, true) ?: Unit
        }
        return result
    }

    /**
     * Unlike the other methods, channelType here is a plain String and is written directly rather
     * than serialized as a ChannelType. The context argument is nested under the context key.
     */
    override suspend fun notificationDefaults(channelType: String, context: NotificationDefaultsContext): ChannelSpecificDefaults {
        val result = __decorator.decorateApiCall {
            val _payload: JsonObject = run {
                val _factory = JsonNodeFactory(false)
                val _obj = _factory.objectNode()
                val _b = JsonBuilderContext(_obj, _factory, jsonTreeParser)
                _b.put("channelType", channelType)
                _b.putContext("context").value {
                    if (context != null) { context.jsonify_NotificationDefaultsContext(this, __service.registry) }
                }
                JsonObjectWrapper(_obj)
            }
            // makeCallNotNull hands the reply JSON and the registry to the lambda, which builds
            // the ChannelSpecificDefaults returned by this method.
            __service.makeCallNotNull("NotificationSettings", "notificationDefaults", _payload, true) { _json, _registry ->
                _json.parse_ChannelSpecificDefaults(_registry)
            }
        }
        return result
    }

    override suspend fun virtuallySubscribed(channelType: ChannelType, target: String): Boolean {
        val result = __decorator.decorateApiCall {
            val _payload: JsonObject = run {
                val _factory = JsonNodeFactory(false)
                val _obj = _factory.objectNode()
                val _b = JsonBuilderContext(_obj, _factory, jsonTreeParser)
                _b.putContext("channelType").value {
                    if (channelType != null) { channelType.jsonify_ChannelType(this, __service.registry) }
                }
                _b.put("target", target)
                JsonObjectWrapper(_obj)
            }
            // The reply is read as a boolean with asBoolean. The registry argument is ignored
            // because no custom type needs parsing.
            __service.makeCallNotNull("NotificationSettings", "virtuallySubscribed", _payload, true) { _json, _ ->
                _json.asBoolean()
            }
        }
        return result
    }

    override suspend fun customNotificationContacts(groupId: String): List<ChatCustomNotificationContact> {
        val result = __decorator.decorateApiCall {
            val _payload: JsonObject = run {
                val _factory = JsonNodeFactory(false)
                val _obj = _factory.objectNode()
                val _b = JsonBuilderContext(_obj, _factory, jsonTreeParser)
                // Only the group identifier is sent. The reply is parsed as a list of
                // ChatCustomNotificationContact, and the registry is passed on for its elements.
                _b.put("groupId", groupId)
                JsonObjectWrapper(_obj)
            }
            __service.makeCallNotNull("NotificationSettings", "customNotificationContacts", _payload, true) { _json, _registry ->
                _json.parse_List_ChatCustomNotificationContact(_registry)
            }
        }
        return result
    }

    override suspend fun countCustomNotificationContacts(): List<ChatCustomNotificationContactCount> {
        val result = __decorator.decorateApiCall {
            // This method takes no arguments, so the payload is an empty object built straight
            // from the factory with no builder context.
            val _payload: JsonObject = run {
                val _factory = JsonNodeFactory(false)
                JsonObjectWrapper(_factory.objectNode())
            }
            // The reply is parsed as a list of ChatCustomNotificationContactCount, with the
            // registry passed on for its elements.
            __service.makeCallNotNull("NotificationSettings", "countCustomNotificationContacts", _payload, true) { _json, _registry ->
                _json.parse_List_ChatCustomNotificationContactCount(_registry)
            }
        }
        return result
    }

    override suspend fun resetNotificationSettings(groupId: String, contacts: List<String>): Unit {
        val result = __decorator.decorateApiCall {
            val _payload: JsonObject = run {
                val _factory = JsonNodeFactory(false)
                val _obj = _factory.objectNode()
                val _b = JsonBuilderContext(_obj, _factory, jsonTreeParser)
                _b.put("groupId", groupId)
                // The whole contacts list is passed to put under one key. An empty list is sent as
                // is rather than being skipped.
                _b.put("contacts", contacts)
                JsonObjectWrapper(_obj)
            }
            // As in the other Unit methods, a null reply from makeCall is turned into Unit.
            __service.makeCall("NotificationSettings", "resetNotificationSettings", _payload, true) ?: Unit
        }
        return result
    }
}
