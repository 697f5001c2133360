package circlet.client.api.impl

import circlet.client.api.apps.ApplicationIdentifier
import circlet.client.api.apps.Applications
import circlet.platform.client.ApiDecorator
import runtime.json.JsonObject
import runtime.json.jsonObjectNode

@Suppress("UNCHECKED_CAST", "USELESS_CAST", "EXPERIMENTAL_API_USAGE")
internal class ApplicationsProxy(
    private val __decorator: ApiDecorator
) : Applications {
    /**
     * A header can carry several values, so the result is a list built from the returned array,
     * keeping its order.
     */
    override suspend fun getMaskedRequestHeaderValue(application: ApplicationIdentifier, deliveryRecordId: String, headerName: String): List<String> = __decorator.decorateApiCall {
        val _payload: JsonObject = jsonObjectNode {
            // The identifier is serialized with the service's registry rather than put as a plain
            // value.
            putValue("application") {
                value { if (application != null) {application.jsonify_ApplicationIdentifier(this, get__service().registry)} }
            }
            put("deliveryRecordId", deliveryRecordId)
            put("headerName", headerName)
        }
        // The service name, method name and payload keys are the wire contract, so renaming the
        // Kotlin parameters must not change these strings.
        this.get__service().makeCallNotNull("Applications", "getMaskedRequestHeaderValue", _payload, true) { __json, __registry ->
            __json.asArray().map { it.asString() }
        }
    }

    override suspend fun getPublicKeys(application: ApplicationIdentifier): String = __decorator.decorateApiCall {
        val _payload: JsonObject = jsonObjectNode {
            putValue("application") {
                value { if (application != null) {application.jsonify_ApplicationIdentifier(this, get__service().registry)} }
            }
        }
        // All the public keys come back as one string, not as a list.
        this.get__service().makeCallNotNull("Applications", "getPublicKeys", _payload, true) { __json, __registry ->
            __json.asString()
        }
    }

    // Unlike the other calls, the signing key may be absent, so the nullable call is used.
    override suspend fun getSigningKey(application: ApplicationIdentifier): String? = __decorator.decorateApiCall {
        val _payload: JsonObject = jsonObjectNode {
            putValue("application") {
                value { if (application != null) {application.jsonify_ApplicationIdentifier(this, get__service().registry)} }
            }
        }
        this.get__service().makeCall("Applications", "getSigningKey", _payload, true) { __json, __registry ->
            __json.asString()
        }
    }
}
