package circlet.client.api.impl

import circlet.client.api.Me
import circlet.client.api.MeInfo
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService

import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode

/**
 * Client proxy for Me; the decorator wraps every call.
 */
internal class MeProxy(val __service: ApiService, val __decorator: ApiDecorator) : Me {

    /**
     * Registers the service name and hash each time a proxy is built.
     */
    init {
        __service.registerVersion("Me", "4138f90d182f0964499e23b534691954a6524c37")
    }

    /**
     * Takes no arguments, so it sends an empty JSON object.
     */
    override suspend fun info(): MeInfo = __decorator.decorateApiCall {
        val payload: JsonObject = jsonObjectNode { }
        // Turns the JSON response into the result type
        __service.makeCallNotNull("Me", "info", payload, true) { json, context -> json.parse_MeInfo(context) }
    }
}
