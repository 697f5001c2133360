/*
 * Implements TrustedCertificates as a client proxy that forwards each suspend method to a remote
 * API call. Each method builds a JSON object of its arguments and passes it to the ApiService
 * under the "TrustedCertificates" service name, inside the decorator's decorateApiCall wrapper.
 * Methods that return data use makeCallNotNull with a matching parse function, while methods
 * returning Unit use makeCall.
 */
package circlet.client.api.impl

import circlet.client.api.CertificateInfo
import circlet.client.api.TrustedCertificate
import circlet.client.api.TrustedCertificates
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService

import runtime.json.JsonObject

@Suppress("UNCHECKED_CAST", "UNUSED_VARIABLE")
internal class TrustedCertificatesProxy(val __service: ApiService, val __decorator: ApiDecorator) : TrustedCertificates {
    init {
        // Runs once per proxy instance at construction, so the version is registered before any
        // call goes through this proxy.
        __service.registerVersion("TrustedCertificates", "38bd8829d9a224a8b5e5654e330f9eef0ebfaa5d")
    }


    /**
     * All three fields are always sent, including archived when it is false.
     */
    override suspend fun addCertificate(alias: String, data: String, archived: Boolean): TrustedCertificate = __decorator.decorateApiCall {
        val __arguments: JsonObject = runtime.json.jsonObjectNode {
            put("alias", alias)
            put("data", data)
            put("archived", archived)
        }
        // The ctx supplied by the service is handed to the parser together with the returned JSON
        // value.
        return@decorateApiCall __service.makeCallNotNull("TrustedCertificates", "addCertificate", __arguments, true) { __value, ctx -> __value.parse_TrustedCertificate(ctx) }
    }

    override suspend fun getInfo(data: String): CertificateInfo = __decorator.decorateApiCall {
        val __arguments: JsonObject = runtime.json.jsonObjectNode {
            put("data", data)
        }
        return@decorateApiCall __service.makeCallNotNull("TrustedCertificates", "getInfo", __arguments, true) { __value, ctx -> __value.parse_CertificateInfo(ctx) }
    }

    override suspend fun removeCertificate(id: String): Unit = __decorator.decorateApiCall {
        val __arguments: JsonObject = runtime.json.jsonObjectNode {
            put("id", id)
        }
        // No parser is given and any result is discarded, so the method returns Unit.
        __service.makeCall("TrustedCertificates", "removeCertificate", __arguments, true)
    }

    override suspend fun trustedCertificates(): List<TrustedCertificate> = __decorator.decorateApiCall {
        // An empty object is still built and sent, because this method takes no parameters.
        val __arguments: JsonObject = runtime.json.jsonObjectNode {
        }
        return@decorateApiCall __service.makeCallNotNull("TrustedCertificates", "trustedCertificates", __arguments, true) { __value, ctx -> __value.parse_List_TrustedCertificate(ctx) }
    }

    /**
     * Only id is required. A null optional is left out of the JSON rather than sent as null, so
     * updateCertificate("7", null, null, true) sends only id and archived.
     */
    override suspend fun updateCertificate(id: String, alias: String?, data: String?, archived: Boolean?): Unit = __decorator.decorateApiCall {
        val __arguments: JsonObject = runtime.json.jsonObjectNode {
            put("id", id)
            if (alias != null) {
                 put("alias", alias)
            }
            if (data != null) {
                 put("data", data)
            }
            if (archived != null) {
                 put("archived", archived)
            }
        }
        __service.makeCall("TrustedCertificates", "updateCertificate", __arguments, true)
    }

}
