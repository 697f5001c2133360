package circlet.client.api.impl

import circlet.client.api.HintSetting
import circlet.client.api.Hints
import circlet.platform.api.Api
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import runtime.json.JsonObject
import runtime.json.jsonObjectNode

/**
 * Client proxy for Hints: each call sends its arguments as one JSON object keyed by parameter name; the decorator wraps every call.
 */
internal class HintsProxy(val __service: ApiService, val __decorator: ApiDecorator) : Hints {

    init {
        __service.registerVersion("Hints", "e72e34295850b6a03326a6af0308447c65da7e27")
    }

    override suspend fun hintSettings(): List<HintSetting> = __decorator.decorateApiCall {
        val payload: JsonObject = jsonObjectNode { }
        __service.makeCallNotNull("Hints", "hintSettings", payload, true) { json, context -> json.parse_List_HintSetting(context) }
    }

    override suspend fun myVisitedHints(): List<String> = __decorator.decorateApiCall {
        val payload: JsonObject = jsonObjectNode { }
        __service.makeCallNotNull("Hints", "myVisitedHints", payload, true) { json, context -> json.parse_List_String(context) }
    }

    override suspend fun resetVisitedHints(): Unit = __decorator.decorateApiCall {
        val payload: JsonObject = jsonObjectNode { }
        __service.makeCall("Hints", "resetVisitedHints", payload, true)
    }

    override suspend fun updateHintSettings(name: String, enabled: Boolean): HintSetting = __decorator.decorateApiCall {
        val payload: JsonObject = jsonObjectNode {
            put("name", name)
            put("enabled", enabled)
        }
        __service.makeCallNotNull("Hints", "updateHintSettings", payload, true) { json, context -> json.parse_HintSetting(context) }
    }

    override suspend fun visitHint(name: String): Unit = __decorator.decorateApiCall {
        val payload: JsonObject = jsonObjectNode {
            put("name", name)
        }
        __service.makeCall("Hints", "visitHint", payload, true)
    }
}
