package circlet.rd.api.impl

import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.rd.api.UserDevEnvParameters
import runtime.json.JsonObject
import runtime.json.asString
import runtime.json.jsonObjectNode

/**
 * Client proxy for UserDevEnvParameters: each method packs its arguments into a JSON object and
 * routes the remote call through the decorator.
 */
internal class UserDevEnvParametersProxy(val __service: ApiService, val __decorator: ApiDecorator)
	: UserDevEnvParameters {
	init {
		// Registers this proxy's interface hash with the service when the proxy is built.
		__service.registerVersion("UserDevEnvParameters", "a896a4c0299720f3b5c1e4f32dbfc213c12e284a")
	}

	override suspend fun create(key: String, value: String): String {

		return __decorator.decorateApiCall {
			val _payload: JsonObject = jsonObjectNode { this.put("key", key); this.put("value", value) }
			// create expects a non-null result and reads it as a plain string.
			__service.makeCallNotNull("UserDevEnvParameters", "create", _payload, true) { json, _ -> json.asString() }
		}
	}

	override suspend fun delete(id: String) {

		__decorator.decorateApiCall {
			val _payload: JsonObject = jsonObjectNode { this.put("id", id) }
			// Unlike create, delete and update return nothing.
			__service.makeCall("UserDevEnvParameters", "delete", _payload, true)
		}
	}

	override suspend fun update(id: String, value: String) {

		__decorator.decorateApiCall {
			val _payload: JsonObject = jsonObjectNode { this.put("id", id); this.put("value", value) }
			__service.makeCall("UserDevEnvParameters", "update", _payload, true)
		}
	}
}
