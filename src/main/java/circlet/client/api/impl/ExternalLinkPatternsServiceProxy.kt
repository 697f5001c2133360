/*
 * Implements ExternalLinkPatternsService on the client by turning each method into a remote call
 * through ApiService. Arguments are packed into a JSON object and sent under the service and
 * method names, and any JSON reply is parsed back into pattern objects. Every method body runs
 * inside the decorator's decorateApiCall. getAllPatterns also opens a flux channel for later
 * updates and returns it paired with the first result. The service version is registered when the
 * proxy is constructed, before any call can be made.
 */
package circlet.client.api.impl

import circlet.client.api.ExternalEntityPattern
import circlet.client.api.ExternalLinkPattern
import circlet.client.api.ExternalLinkPatternsService
import circlet.platform.api.FluxId
import circlet.platform.api.InitializedChannel
import circlet.platform.api.PacketMeta
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.channel
import libraries.coroutines.extra.LifetimeSource
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode
import runtime.json.asArray
import runtime.json.map

internal class ExternalLinkPatternsServiceProxy(val __service: ApiService, val __decorator: ApiDecorator) : ExternalLinkPatternsService  {
    override suspend fun addPattern(pattern: String, linkReplacement: String):  Unit = __decorator.decorateApiCall {
        val _payload: JsonObject = jsonObjectNode {
            put("pattern", pattern)
            put("linkReplacement", linkReplacement)
        }

        run {
            // addPattern returns Unit, so it uses makeCall and does not parse any reply.
            __service.makeCall("ExternalLinkPatternsService", "addPattern", _payload, true)
        }
    }
    override suspend fun deletePattern(pattern: String):  Unit = __decorator.decorateApiCall {
        val _payload: JsonObject = jsonObjectNode {
            put("pattern", pattern)
        }

        run {
            __service.makeCall("ExternalLinkPatternsService", "deletePattern", _payload, true)
        }
    }
    override suspend fun getPatterns():  List<ExternalLinkPattern> = __decorator.decorateApiCall {
        val _payload: JsonObject = jsonObjectNode {
        }

        run {
            // The reply must be non-null and must be a JSON array, and each element is parsed into
            // an ExternalLinkPattern.
            __service.makeCallNotNull("ExternalLinkPatternsService", "getPatterns", _payload, true) { __json, __apiService -> __json.asArray().map { it.parse_ExternalLinkPattern(__apiService) } }
        }
    }
    override suspend fun getAllPatterns(lifetime: LifetimeSource):  InitializedChannel<List<ExternalEntityPattern>, List<ExternalEntityPattern>> = __decorator.decorateApiCall {
        val _payload: JsonObject = jsonObjectNode {
        }

        // The id combines the method name with __service.nextId(), so each subscription gets its
        // own flux id and its updates are routed to its own channel.
        val _fluxId = FluxId<List<ExternalEntityPattern>>("ExternalLinkPatternsService::getAllPatterns/${__service.nextId()}")
        // updates arrive over the flux channel; the initial value comes from the call below
        val _c_channel = channel<List<ExternalEntityPattern>>(_fluxId, __service, lifetime, { __json -> __json.parse_List_ExternalEntityPattern(this) })
        val _meta = PacketMeta(fluxId = _fluxId.fluxId)
        // The meta carries the flux id, so the server can tie this "flux/"-prefixed call to the
        // channel opened above.
        val _initial = __service.makeCallNotNull("flux/ExternalLinkPatternsService", "getAllPatterns", _payload, false, _meta) { __json, __apiService -> __json.parse_List_ExternalEntityPattern(__apiService) }
        InitializedChannel(_c_channel, _initial)
    }

    init {
        // This runs in init, so every new proxy registers the version again.
        __service.registerVersion("ExternalLinkPatternsService", "c036ba5230b016d8358d592b2bb4499215dcb92b")
    }
}
