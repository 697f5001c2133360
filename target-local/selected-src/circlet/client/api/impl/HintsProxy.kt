package circlet.client.api.impl

import circlet.client.api.HintSetting
import circlet.client.api.Hints
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

/**
 * Client-side proxy for the "Hints" service: each method builds a JSON object payload and sends it
 * through the service, wrapped by the decorator.
 */
internal class HintsProxy(val __service: ApiService, val __decorator: ApiDecorator) : Hints {
    init {
        // Registers this proxy's version string under the "Hints" service name once per proxy
        // instance, before any call is made.
        __service.registerVersion("Hints", "e72e34295850b6a03326a6af0308447c65da7e27")
    }
    override suspend fun hintSettings(): kotlin.collections.List<circlet.client.api.HintSetting> =
        __decorator.decorateApiCall {
            // Passing false to JsonNodeFactory keeps decimal numbers in their normal form rather
            // than exactly as written.
            val factory = JsonNodeFactory(false)
            val __rootNode = factory.objectNode()
            // The builder is created but unused, so calls with no parameters send an empty JSON
            // object.
            JsonBuilderContext(__rootNode, factory, jsonTreeParser)
            val _payload = JsonObjectWrapper(__rootNode)
            // makeCallNotNull is used because a list result is expected; the response is read into
            // a mutable list of HintSetting.
            __service.makeCallNotNull("Hints", "hintSettings", _payload, true) { __json, __context ->
                __json.parse_List_HintSetting(__context)
            }
        }
    
    
    override suspend fun myVisitedHints(): kotlin.collections.List<kotlin.String> =
        __decorator.decorateApiCall {
            val factory = JsonNodeFactory(false)
            val __rootNode = factory.objectNode()
            JsonBuilderContext(__rootNode, factory, jsonTreeParser)
            val _payload = JsonObjectWrapper(__rootNode)
            __service.makeCallNotNull("Hints", "myVisitedHints", _payload, true) { __json, __context ->
                __json.parse_List_String(__context)
            }
        }
    
    
    override suspend fun resetVisitedHints(): kotlin.Unit =
        __decorator.decorateApiCall {
            val factory = JsonNodeFactory(false)
            val __rootNode = factory.objectNode()
            JsonBuilderContext(__rootNode, factory, jsonTreeParser)
            val _payload = JsonObjectWrapper(__rootNode)
            // makeCall is used here because the method returns Unit and no response body is read.
            __service.makeCall("Hints", "resetVisitedHints", _payload, true)
        }
    
    
    override suspend fun updateHintSettings(name: kotlin.String, enabled: kotlin.Boolean): circlet.client.api.HintSetting =
        __decorator.decorateApiCall {
            val factory = JsonNodeFactory(false)
            val __rootNode = factory.objectNode()
            val __builder = JsonBuilderContext(__rootNode, factory, jsonTreeParser)
            // Parameters are sent as named JSON fields, so the keys "name" and "enabled" must
            // match what the service expects.
            __builder.put("name", name)
            __builder.put("enabled", enabled)
            val _payload = JsonObjectWrapper(__rootNode)
            __service.makeCallNotNull("Hints", "updateHintSettings", _payload, true) { __json, __context ->
                __json.parse_HintSetting(__context)
            }
        }
    
    
    override suspend fun visitHint(name: kotlin.String): kotlin.Unit =
        __decorator.decorateApiCall {
            val factory = JsonNodeFactory(false)
            val __rootNode = factory.objectNode()
            val __builder = JsonBuilderContext(__rootNode, factory, jsonTreeParser)
            __builder.put("name", name)
            val _payload = JsonObjectWrapper(__rootNode)
            __service.makeCall("Hints", "visitHint", _payload, true)
        }
    
}
