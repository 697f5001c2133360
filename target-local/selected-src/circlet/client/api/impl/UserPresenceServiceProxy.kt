package circlet.client.api.impl

import runtime.json.arrayElements
import runtime.json.asString
import circlet.client.api.UserPresenceService
import circlet.client.api.UserPresenceUpdate
import circlet.platform.api.FluxId
import circlet.platform.api.PacketMeta
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.channel
import kotlinx.coroutines.channels.ReceiveChannel
import libraries.coroutines.extra.LifetimeSource
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode

/**
 * Client proxy for UserPresenceService: each method builds a JSON payload and sends it through
 * __service, with the call wrapped by __decorator.
 */
internal class UserPresenceServiceProxy constructor(
    val __service: ApiService,
    val __decorator: ApiDecorator
) : UserPresenceService {
    init {
        // Registers this service's interface hash with the ApiService once per proxy instance,
        // before any call is made.
        __service.registerVersion("UserPresenceService",
            "f7bd8575a364c93c39103b58a771068cec90b90a")
    }

    public override suspend fun onlineStatuses(): Array<String> = __decorator.decorateApiCall {
        val _payload: JsonObject = jsonObjectNode {}
        // makeCallNotNull maps the JSON array reply to strings; an empty array yields an empty
        // Array.
        __service.makeCallNotNull("UserPresenceService", "onlineStatuses", _payload, true) { __json, _ ->
            __json.arrayElements().map { it.asString() }.toTypedArray()
        }
    }


    public override suspend fun reportActiveState(inFocus: Boolean): Unit =
        __decorator.decorateApiCall {
            val _payload: JsonObject = jsonObjectNode {
                put("inFocus", inFocus)
            }
            // The reply is ignored; only the inFocus flag is sent.
            __service.makeCall("UserPresenceService", "reportActiveState", _payload, true)
        }


    public override suspend
            fun subscribeForUpdates(lifetime: LifetimeSource): ReceiveChannel<UserPresenceUpdate> =
            __decorator.decorateApiCall {
                val __req__: JsonObject = jsonObjectNode {}
                // nextId() makes each subscription's flux id unique, so two subscriptions never
                // share a channel.
                val __fluxId__ = FluxId<UserPresenceUpdate>("UserPresenceService::subscribeForUpdates/${__service.nextId()}")
                // the channel is opened before the subscription call so no update is missed
                val __channel__ = channel(__fluxId__, __service, lifetime) { __json ->
                    __json.parse_UserPresenceUpdate(this)
                }
                // Sent under the "flux/" prefix with the flux id in PacketMeta, so server updates
                // are routed to the channel opened above.
                __service.makeCall("flux/UserPresenceService", "subscribeForUpdates", __req__, false,
                    PacketMeta(fluxId = __fluxId__.fluxId))
                // The returned channel lives as long as the given lifetime.
                __channel__
            }

}
