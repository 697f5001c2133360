/*
 * Client-side ProductMetricsService that turns each report call into a remote call. Construction
 * registers the service version with the ApiService. report then runs inside the decorator,
 * serialises the input into a Jackson tree shaped {"events": {...}}, wraps it as a JsonObject and
 * hands it to makeCall under service ProductMetricsService and method report.
 */
package circlet.client.api.impl

import circlet.client.api.ProductMetricsService
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.metrics.product.api.ProductMetricsInput
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.JsonValueBuilderContext
import runtime.json.jsonTreeParser

internal class ProductMetricsServiceProxy(
    val __service: ApiService,
    val __decorator: ApiDecorator
) : ProductMetricsService {

    init {
        // Runs once for each proxy instance, so every construction repeats the registration.
        __service.registerVersion("ProductMetricsService", "3d8787b88aeb657fd0011d7aa2abd9f35e4f1231")
    }

    suspend override fun report(events: ProductMetricsInput) {
        __decorator.decorateApiCall {
            run {
                val input: circlet.platform.metrics.product.api.ProductMetricsInput = events
                val proxy = this@ProductMetricsServiceProxy
                val receiver = JsonNodeFactory(false)
                val rootNode: ObjectNode = receiver.objectNode()
                val rootContext = JsonBuilderContext(rootNode, receiver, jsonTreeParser)
                val builder = rootContext
                // Opens a child slot named events in the root object; the nested object built
                // below is attached only through this context's nodeSetter.
                val valueContext: JsonValueBuilderContext = builder.putContext("events")
                val valueBuilder = valueContext
                val objNode: ObjectNode = valueBuilder.factory.objectNode()
                val objContext = JsonBuilderContext(objNode, valueBuilder.factory, valueBuilder.mapper)
                if (input != null) {
                    input.jsonify_ProductMetricsInput(objContext, proxy.__service.registry)
                }
                valueBuilder.nodeSetter.invoke(objNode)
                val payload: JsonObject = JsonObjectWrapper(rootNode)
                val service = proxy.__service
                service.makeCall("ProductMetricsService", "report", payload, true)
            }
            // The decorated block yields Unit, so report returns nothing to the caller.
            Unit
        }
    }
}
