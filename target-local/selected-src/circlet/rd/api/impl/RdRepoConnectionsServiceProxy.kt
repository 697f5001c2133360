package circlet.rd.api.impl

import circlet.platform.api.Ref
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.rd.api.spaceport.RdCreateRepoConnection
import circlet.rd.api.spaceport.RdRepoConnection
import circlet.rd.api.spaceport.RdRepoConnectionsService
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode

/**
 * Client proxy for RdRepoConnectionsService that turns each call into a JSON request named by
 * service and method, sent through the given ApiService.
 */
internal class RdRepoConnectionsServiceProxy(
    val __service: ApiService,
    val __decorator: ApiDecorator
) : RdRepoConnectionsService {
    init {
        // Registers this service under a fixed version hash when the proxy is built, before any
        // call is made.
        __service.registerVersion("RdRepoConnectionsService", "2283ce7eef2b5f82b006304b734c1e81e6218d0d")
    }

    override suspend fun create(connection: RdCreateRepoConnection): Ref<RdRepoConnection> {
        val res = __decorator.decorateApiCall {
            // The argument is sent as a JSON object with one field, "connection".
            val jsonRoot = jsonObjectNode {
                "connection".putValue {
                    value {
                        connection.jsonify_RdCreateRepoConnection(this, __service.registry)
                    }
                }
            }
            val paramObj: JsonObject = jsonRoot
            // A not-null call, so the result is always a parsed Ref and never null.
            __service.makeCallNotNull("RdRepoConnectionsService", "create", paramObj, true) { json, callContext ->
                json.parse_Ref_RdRepoConnection(callContext)
            }
        }
        return res
    }
}
