package circlet.rd.api.impl

import runtime.json.asString
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.rd.api.fleet.FleetWorkspaceService

import com.fasterxml.jackson.databind.node.JsonNodeFactory

import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

internal class FleetWorkspaceServiceProxy(val __service: ApiService, val __decorator: ApiDecorator) :
    FleetWorkspaceService {
    /**
     * Registers the interface hash under the service name once per proxy instance, before any call
     * made through it.
     */
    init {
        __service.registerVersion("FleetWorkspaceService", "c57686a71d42b3452eec7f485264d8066cd4387c")
    }

    override suspend fun getConnectionData(workspaceId: String): String {
        return __decorator.decorateApiCall {
            // Builds a fresh JSON object per call, so concurrent calls never share a payload;
            // false is passed to JsonNodeFactory's exact-big-decimals flag.
            val factory = JsonNodeFactory(false)
            val rootNode = factory.objectNode()
            JsonBuilderContext(rootNode, factory, jsonTreeParser).put("workspaceId", workspaceId)
            val _payload: JsonObject = JsonObjectWrapper(rootNode)
            // The trailing true is passed to makeCall as is. The result is read with !!, so a null
            // JSON reply throws NullPointerException instead of returning a string.
            __service.makeCallNotNull("FleetWorkspaceService", "getConnectionData", _payload, true) { __json, __registry ->
                __json!!.asString()
            }
        }
    }
}
