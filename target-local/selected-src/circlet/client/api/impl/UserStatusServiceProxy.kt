package circlet.client.api.impl

import circlet.client.api.UserStatusBadge
import circlet.client.api.UserStatusService
import circlet.client.api.UserStatusSubscriptionMod
import circlet.client.api.UserStatusUpdate
import circlet.platform.api.ATimeZone
import circlet.platform.api.FluxId
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.PacketMeta
import circlet.platform.api.millis
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.channel
import circlet.platform.client.circlet.platform.client.check

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory

import kotlinx.coroutines.channels.ReceiveChannel

import libraries.coroutines.extra.LifetimeSource

import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.JsonValueBuilderContext
import runtime.json.jsonTreeParser

/**
 * Sends each UserStatusService call as a JSON object payload through __service, wrapping every
 * call in __decorator.decorateApiCall. Absent optional arguments are left out of the payload
 * rather than written as JSON null.
 */
internal class UserStatusServiceProxy(
    val __service: ApiService,
    val __decorator: ApiDecorator
) : UserStatusService {

    init {
        // Registers the interface name with a fixed hash string when the proxy is constructed, so
        // this happens before any call can be made.
        __service.registerVersion("UserStatusService", "e51b6be3c13e2a30f34b73a263273a6ff67f9326")
    }

    override suspend fun modifySubscription(mod: UserStatusSubscriptionMod) {
        __decorator.decorateApiCall {
            // Runs before any JSON is built, so a missing PartialSubscription flag stops the call
            // before anything is sent.
            check(UserStatusService.Flags.PartialSubscription, __service)
            val factory = JsonNodeFactory(false)
            val rootNode = factory.objectNode()
            val builder = JsonBuilderContext(rootNode, factory, jsonTreeParser)
            // The "mod" key is always written. When mod produces no fields it stays an empty
            // object, because nodeSetter is always called with modNode.
            val modContext: JsonValueBuilderContext = builder.putContext("mod")
            val modNode = modContext.factory.objectNode()
            val modBuilder = JsonBuilderContext(modNode, modContext.factory, modContext.mapper)
            if (mod != null) {
                mod.jsonify_UserStatusSubscriptionMod(modBuilder, __service.registry)
            }
            // The nested object is attached only after jsonify has filled it.
            modContext.nodeSetter(modNode)
            val payload = JsonObjectWrapper(rootNode)
            __service.makeCall("UserStatusService", "modifySubscription", payload, true)
            Unit
        }
    }

    override suspend fun statuses(clientTimezone: ATimeZone?, users: List<String>?): List<UserStatusBadge> {
        return __decorator.decorateApiCall {
            val factory = JsonNodeFactory(false)
            val rootNode = factory.objectNode()
            val builder = JsonBuilderContext(rootNode, factory, jsonTreeParser)
            if (clientTimezone != null) {
                val timezoneContext: JsonValueBuilderContext = builder.putContext("clientTimezone")
                val timezoneNode = timezoneContext.factory.objectNode()
                val timezoneBuilder = JsonBuilderContext(timezoneNode, timezoneContext.factory, timezoneContext.mapper)
                clientTimezone.jsonify_ATimeZone(timezoneBuilder, __service.registry)
                timezoneContext.nodeSetter(timezoneNode)
            }
            // A null users list omits the key, but an empty list still sends "users": [] and still
            // requires the flag.
            if (users != null) {
                // filtering by users needs the partial subscription flag
                check(UserStatusService.Flags.PartialSubscription, __service)
                val arrayNode = builder.__factory.arrayNode()
                builder.__node.set<JsonNode>("users", arrayNode)
                val arrayBuilder = JsonArrayBuilderContext(arrayNode, builder.__factory, builder.__mapper)
                for (item in users) {
                    arrayBuilder.push(item)
                }
            }
            val payload = JsonObjectWrapper(rootNode)
            // makeCallNotNull is used because the result must be a list; each array element is
            // parsed into a UserStatusBadge with the service registry.
            __service.makeCallNotNull("UserStatusService", "statuses", payload, true) { json, registry ->
                json.parse_List_UserStatusBadge(registry)
            }
        }
    }

    override suspend fun alterCustomStatusName(name: String?) {
        __decorator.decorateApiCall {
            val factory = JsonNodeFactory(false)
            val rootNode = factory.objectNode()
            val builder = JsonBuilderContext(rootNode, factory, jsonTreeParser)
            // A null name sends {} with no "name" key.
            if (name != null) {
                builder.put("name", name)
            }
            val payload = JsonObjectWrapper(rootNode)
            __service.makeCall("UserStatusService", "alterCustomStatusName", payload, true)
            Unit
        }
    }

    override suspend fun alterCustomAvailability(available: Boolean, till: KotlinXDateTime) {
        __decorator.decorateApiCall {
            val factory = JsonNodeFactory(false)
            val rootNode = factory.objectNode()
            val builder = JsonBuilderContext(rootNode, factory, jsonTreeParser)
            builder.put("available", available)
            // till is sent as a millisecond number, not as a date string.
            val millis = till.millis
            builder.put("till", millis)
            val payload = JsonObjectWrapper(rootNode)
            __service.makeCall("UserStatusService", "alterCustomAvailability", payload, true)
            Unit
        }
    }

    override suspend fun clearCustomStatus() {
        __decorator.decorateApiCall {
            val factory = JsonNodeFactory(false)
            val rootNode = factory.objectNode()
            // The builder is unused; clearCustomStatus always sends an empty object {}.
            JsonBuilderContext(rootNode, factory, jsonTreeParser)
            val payload = JsonObjectWrapper(rootNode)
            __service.makeCall("UserStatusService", "clearCustomStatus", payload, true)
            Unit
        }
    }

    /**
     * The returned channel is tied to lifetime, and its elements are parsed as UserStatusUpdate.
     */
    override suspend fun subscribeForUpdates(lifetime: LifetimeSource, clientTimezone: ATimeZone?, users: List<String>?): ReceiveChannel<UserStatusUpdate> {
        return __decorator.decorateApiCall {
            val factory = JsonNodeFactory(false)
            val rootNode = factory.objectNode()
            val builder = JsonBuilderContext(rootNode, factory, jsonTreeParser)
            if (clientTimezone != null) {
                val timezoneContext: JsonValueBuilderContext = builder.putContext("clientTimezone")
                val timezoneNode = timezoneContext.factory.objectNode()
                val timezoneBuilder = JsonBuilderContext(timezoneNode, timezoneContext.factory, timezoneContext.mapper)
                clientTimezone.jsonify_ATimeZone(timezoneBuilder, __service.registry)
                timezoneContext.nodeSetter(timezoneNode)
            }
            if (users != null) {
                // filtering by users needs the partial subscription flag
                check(UserStatusService.Flags.PartialSubscription, __service)
                val arrayNode = builder.__factory.arrayNode()
                builder.__node.set<JsonNode>("users", arrayNode)
                val arrayBuilder = JsonArrayBuilderContext(arrayNode, builder.__factory, builder.__mapper)
                for (item in users) {
                    arrayBuilder.push(item)
                }
            }
            val payload = JsonObjectWrapper(rootNode)
            // the channel is registered before the subscribe call so no update is missed
            val fluxId = FluxId<UserStatusUpdate>("UserStatusService::subscribeForUpdates/" + __service.nextId())
            val updates = channel(fluxId, __service, lifetime) { json -> json.parse_UserStatusUpdate(this) }
            // The flux id travels in the packet meta, which is how the server addresses updates to
            // this channel.
            val meta = PacketMeta(fluxId = fluxId.fluxId)
            // This call targets the "flux/" service name and passes false where the other calls
            // pass true.
            __service.makeCall("flux/UserStatusService", "subscribeForUpdates", payload, false, meta)
            updates
        }
    }
}
