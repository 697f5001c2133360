package circlet.rd.api.impl

import runtime.json.asString
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.rd.api.UserDevEnvSecrets
import runtime.json.JsonObject
import runtime.json.jsonObjectNode

internal class UserDevEnvSecretsProxy(
    val __service: ApiService,
    val __decorator: ApiDecorator
) : UserDevEnvSecrets {

    init {
        // The hash string is registered as given and is sent as the version of the
        // UserDevEnvSecrets calls.
        __service.registerVersion("UserDevEnvSecrets", "92e196a6e3825a570b39ea3b7a6ee02ee3849b60")
    }

    override suspend fun create(key: String, valueBase64: String): String {
        return __decorator.decorateApiCall {
            val _payload: JsonObject = jsonObjectNode {
                put("key", key)
                put("valueBase64", valueBase64)
            }

            // Only create returns a value, the new secret's identifier read from the response as
            // text; makeCallNotNull is used because an empty response is not accepted here.
            return@decorateApiCall __service.makeCallNotNull("UserDevEnvSecrets", "create", _payload, true) { json, _ ->
                json.asString()
            }
        }
    }

    override suspend fun delete(id: String): Unit {
        __decorator.decorateApiCall {
            val _payload: JsonObject = jsonObjectNode {
                put("id", id)
            }
            // delete and update return nothing, so the response is ignored.
            __service.makeCall("UserDevEnvSecrets", "delete", _payload, true)
        }
    }

    override suspend fun update(id: String, valueBase64: String): Unit {
        __decorator.decorateApiCall {
            val _payload: JsonObject = jsonObjectNode {
                put("id", id)
                put("valueBase64", valueBase64)
            }
            __service.makeCall("UserDevEnvSecrets", "update", _payload, true)
        }
    }
}
