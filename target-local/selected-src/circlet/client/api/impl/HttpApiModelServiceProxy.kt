package circlet.client.api.impl

import circlet.client.api.httpApi.HttpApiModelService
import circlet.platform.api.Ref
import circlet.platform.api.httpApi.HA_Dto
import circlet.platform.api.httpApi.HA_Model
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService

import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode

/**
 * Client proxy for HttpApiModelService; each method sends a JSON payload through the shared
 * ApiService, wrapped by the decorator.
 */
internal class HttpApiModelServiceProxy(val __service: ApiService, val __decorator: ApiDecorator) : HttpApiModelService {

    /**
     * Registration runs once per proxy instance, so every instance reports this service name and
     * hash.
     */
    init {
        __service.registerVersion("HttpApiModelService", "14222fa1e9a7ae39086cd52e42e42f2c779e4916")
    }

    /**
     * The payload is an empty JSON object, since the call takes no arguments.
     */
    override suspend fun getModel(): HA_Model = __decorator.decorateApiCall {
        val payload: JsonObject = jsonObjectNode { }
        // Turns the JSON response into the result type
        __service.makeCallNotNull("HttpApiModelService", "getModel", payload, true) { json, context -> json.parse_HA_Model(context) }
    }

    /**
     * The class name goes to the server under the key "className"; the result is a reference, not
     * the resolved object.
     */
    override suspend fun getModelForClass(className: String): Ref<HA_Dto> = __decorator.decorateApiCall {
        val payload: JsonObject = jsonObjectNode { put("className", className) }
        // Turns the JSON response into the result type
        __service.makeCallNotNull("HttpApiModelService", "getModelForClass", payload, true) { json, context -> json.parse_Ref_HA_Dto(context) }
    }
}
