/*
 * Sends metrics reports to the server through a remote-call proxy. At construction the class
 * registers a fixed version string for "MetricsService" with the ApiService. report then builds a
 * JSON payload holding the request under the "request" key and passes it to makeCall as method
 * "report". All of this runs inside the decorator's decorateApiCall, and no reply is parsed, so
 * the call yields Unit.
 */
package circlet.client.api.impl

import circlet.client.api.MetricsService
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.metrics.api.MetricsRequest

import com.fasterxml.jackson.databind.node.JsonNodeFactory

import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

internal class MetricsServiceProxy(__service: ApiService, __decorator: ApiDecorator) : MetricsService {
    val __service: ApiService

    val __decorator: ApiDecorator
    init {
        this.__service = __service
        this.__decorator = __decorator
        // This runs once for each proxy built, so every factory call repeats the registration.
        __service.registerVersion("MetricsService", "4fbf5ab7276e6ac6b139255b9a3ea40b74fa65f2")
    }

    override suspend fun report(request: MetricsRequest) = __decorator.decorateApiCall<Unit> {
        // A new factory and root node are made on every call, so concurrent reports share no
        // payload state.
        val factory = JsonNodeFactory(false)
        val rootNode = factory.objectNode()
        val payloadBuilder: JsonBuilderContext = JsonBuilderContext(rootNode, factory, jsonTreeParser)
        payloadBuilder.putContext("request").run {
            // the request is written into its own object node, which is then attached under "request"
            val objNode = this.factory.objectNode()
            val requestBuilder = JsonBuilderContext(objNode, this.factory, mapper)
            if (request != null) request.jsonify_MetricsRequest(requestBuilder, __service.registry)
            nodeSetter(objNode)
        }
        val _payload: JsonObject = JsonObjectWrapper(rootNode)
        __service.makeCall("MetricsService",
                "report",
                _payload,
                true)
    }

}
