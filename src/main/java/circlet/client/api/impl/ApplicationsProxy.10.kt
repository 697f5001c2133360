package circlet.client.api.impl

import circlet.client.api.apps.AppConnectionError
import circlet.client.api.apps.ApplicationIdentifier
import circlet.client.api.apps.Applications
import circlet.platform.client.ApiDecorator
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode

// Sends the Applications calls to the server as JSON payloads through the API decorator.
internal class ApplicationsProxy(
    private val __decorator: ApiDecorator
) : Applications {

    override suspend fun getVerificationToken(application: ApplicationIdentifier): String? {
        return __decorator.decorateApiCall {
            val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
                "application".putValue {
                    value {
                        if (application != null) {
                            application.jsonify_ApplicationIdentifier(this, __service.registry)
                        }
                    }
                }
            })
            // makeCall allows a null reply, so a missing JSON node yields a null token instead of
            // an error.
            __service.makeCall("Applications", "getVerificationToken", _payload, true) { json, _ ->
                json?.asText()
            }
        }
    }

    override suspend fun haveAnyApps(): Boolean {
        return __decorator.decorateApiCall {
            // There are no arguments, but an empty JSON object is still sent as the payload.
            val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode { })
            // makeCallNotNull is used because the reply is read straight as a boolean with no null
            // branch.
            __service.makeCallNotNull("Applications", "haveAnyApps", _payload, true) { json, _ ->
                json.asBoolean()
            }
        }
    }

    override suspend fun lastInitPayloadHttpError(application: ApplicationIdentifier): AppConnectionError? {
        return __decorator.decorateApiCall {
            val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
                "application".putValue {
                    value {
                        if (application != null) {
                            application.jsonify_ApplicationIdentifier(this, __service.registry)
                        }
                    }
                }
            })
            // Only a present node is parsed, using the registry the call supplies; a null reply
            // returns null.
            __service.makeCall("Applications", "lastInitPayloadHttpError", _payload, true) { json, registry ->
                json?.let { it.parse_AppConnectionError(registry) }
            }
        }
    }
}
