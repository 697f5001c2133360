package circlet.client.api.impl

import circlet.client.api.apps.ApplicationIdentifier
import circlet.client.api.apps.Applications
import circlet.client.api.apps.ES_App
import circlet.platform.api.AccessRecord
import circlet.platform.api.Ref
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode

@Suppress("UNCHECKED_CAST")
private class ApplicationsProxy(private val __decorator: ApiDecorator) : Applications {
    /**
     * Lazy, so the decorator is asked for the service on the first call rather than at
     * construction.
     */
    val __service: ApiService by lazy { __decorator.getService() }
    override suspend fun getBearerToken(application: ApplicationIdentifier): String = __decorator.decorateApiCall({
        val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
            "application".putValue {
                value {
                    if (application != null) {
                        application.jsonify_ApplicationIdentifier(this, __service.getRegistry())
                    }
                }
            }
        })
        val _ret: String =
                __service.makeCall("Applications", "getBearerToken", _payload, true) { json, _ ->
                    json.asString()
                }
        _ret
    })

    override suspend fun getChatBotApps(batchInfo: BatchInfo, query: String?): Batch<Ref<ES_App>> = __decorator.decorateApiCall({
        val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
            "batchInfo".putValue {
                value {
                    if (batchInfo != null) {
                        batchInfo.jsonify_BatchInfo(this, __service.getRegistry())
                    }
                }
            }
            // A null query leaves the key out of the payload instead of sending a null value.
            query?.let { put("query", it) }
        })
        // Uses makeCallNotNull because a batch is always expected back.
        val _ret: Batch<Ref<ES_App>> =
                __service.makeCallNotNull("Applications", "getChatBotApps", _payload, true) { json, registry ->
                    json.parse_Batch_Ref_ES_App(registry)
                }
        _ret
    })

    override suspend fun getLastClientCredentialsAccess(application: ApplicationIdentifier): AccessRecord? = __decorator.decorateApiCall({
        val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
            "application".putValue {
                value {
                    if (application != null) {
                        application.jsonify_ApplicationIdentifier(this, __service.getRegistry())
                    }
                }
            }
        })
        val _ret: AccessRecord? =
                __service.makeCall("Applications", "getLastClientCredentialsAccess", _payload, true) { json, registry ->
                    json?.let { it.parse_AccessRecord(registry) }
                }
        _ret
    })
}
