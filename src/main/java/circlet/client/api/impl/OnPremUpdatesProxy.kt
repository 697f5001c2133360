/*
 * Asks the server for product updates through a remote-call proxy. At construction the class
 * registers its own fixed version string for "OnPremUpdates". updates puts both flags into a flat
 * JSON object and sends it as method "updates". It then requires a non-null reply and decodes it
 * with parse_CProductUpdates, all inside the decorator's decorateApiCall.
 */
package circlet.client.api.impl

import circlet.client.api.CProductUpdates
import circlet.client.api.OnPremUpdates
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService

import com.fasterxml.jackson.databind.node.JsonNodeFactory

import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

internal class OnPremUpdatesProxy(__service: ApiService, __decorator: ApiDecorator) : OnPremUpdates {
    val __service: ApiService

    val __decorator: ApiDecorator
    init {
        this.__service = __service
        this.__decorator = __decorator
        __service.registerVersion("OnPremUpdates", "789e0a7ff0387388acb2af5aceda3da228c66854")
    }

    override suspend fun updates(withUnstable: Boolean,
                                 checkNow: Boolean): CProductUpdates = __decorator.decorateApiCall<CProductUpdates> {
        val factory = JsonNodeFactory(false)
        val rootNode = factory.objectNode()
        val payloadBuilder: JsonBuilderContext = JsonBuilderContext(rootNode, factory, jsonTreeParser)
        // The flags are stored under keys named after the parameters, so {"withUnstable": true,
        // "checkNow": false} is one payload.
        payloadBuilder.put("withUnstable", withUnstable)

        payloadBuilder.put("checkNow", checkNow)


        val _payload: JsonObject = JsonObjectWrapper(rootNode)
        // The reply JSON and the service registry are handed to the parser to rebuild a
        // CProductUpdates.
        __service.makeCallNotNull("OnPremUpdates",
                "updates",
                _payload,
                true) { json, registry -> json.parse_CProductUpdates(registry) }
    }

}
