package circlet.client.api.impl

import circlet.client.api.ProfileIdentifier
import circlet.client.api.apps.AppInfo
import circlet.client.api.apps.ApplicationIdentifier
import circlet.client.api.apps.Applications
import circlet.client.api.apps.AppsOrdering
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode

// Implements the Applications calls getAppInfoPaged and getAppSecret. Each builds its request
// payload as JSON and runs the call through the decorator.
internal class ApplicationsProxy(
    val __service: ApiService,
    private val __decorator: ApiDecorator
) : Applications {
    @Suppress(names = ["NAME_SHADOWING"])
    override suspend fun getAppInfoPaged(
        batchInfo: BatchInfo,
        name: String?,
        owner: List<ProfileIdentifier>?,
        fromMarketplace: Boolean?,
        addedByOtherUsers: Boolean?,
        tags: List<String>?,
        withArchived: Boolean?,
        ordering: AppsOrdering?
    ): Batch<AppInfo> {
        return __decorator.decorateApiCall {
            // Inside the JSON builder lambdas `this` is the builder, so the proxy is kept here to
            // reach the service registry for the nested jsonify calls.
            val proxy: ApplicationsProxy = this@ApplicationsProxy
            val payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
                val batchInfo1: BatchInfo = batchInfo
                // "batchInfo" is always written; the object stays empty without a value
                putValue("batchInfo") {
                    value {
                        if (batchInfo1 !== null) {
                            batchInfo1.jsonify_BatchInfo(this, proxy.__service.registry)
                        }
                    }
                }
                val name1: String? = name
                // A null parameter adds no key at all, so an unset filter is left out of the
                // payload instead of being sent as null; every optional field below works the same
                // way.
                if (name1 !== null) {
                    put("name", name1)
                }
                val owner1: List<ProfileIdentifier>? = owner
                if (owner1 !== null) {
                    // A non-null empty list still writes an empty "owner" array, which is not the
                    // same payload as passing null. Elements keep list order.
                    putArray("owner") {
                        owner1.forEach {
                            pushValue {
                                value {
                                    it.jsonify_ProfileIdentifier(this, proxy.__service.registry)
                                }
                            }
                        }
                    }
                }
                val fromMarketplace1: Boolean? = fromMarketplace
                if (fromMarketplace1 !== null) {
                    put("fromMarketplace", fromMarketplace1)
                }
                val addedByOtherUsers1: Boolean? = addedByOtherUsers
                if (addedByOtherUsers1 !== null) {
                    put("addedByOtherUsers", addedByOtherUsers1)
                }
                val tags1: List<String>? = tags
                if (tags1 !== null) {
                    // Tags are written as plain strings in list order; an empty list gives an
                    // empty array.
                    putArray("tags") {
                        tags1.forEach {
                            push(it)
                        }
                    }
                }
                val withArchived1: Boolean? = withArchived
                if (withArchived1 !== null) {
                    put("withArchived", withArchived1)
                }
                val ordering1: AppsOrdering? = ordering
                if (ordering1 !== null) {
                    putValue("ordering") {
                        ordering1.jsonify_AppsOrdering(this, proxy.__service.registry)
                    }
                }
            })
            // The call is addressed by the strings "Applications" and "getAppInfoPaged", and the
            // reply is parsed as a Batch of AppInfo.
            return@decorateApiCall proxy.__service.makeCallNotNull("Applications", "getAppInfoPaged", payload, true) { json, registry ->
                json.parse_Batch_AppInfo(registry)
            }
        }
    }
    
    @Suppress(names = ["NAME_SHADOWING"])
    override suspend fun getAppSecret(application: ApplicationIdentifier): String {
        return __decorator.decorateApiCall {
            val proxy: ApplicationsProxy = this@ApplicationsProxy
            val payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
                val application1: ApplicationIdentifier = application
                // As with "batchInfo", the "application" key is always written.
                putValue("application") {
                    value {
                        if (application1 !== null) {
                            application1.jsonify_ApplicationIdentifier(this, proxy.__service.registry)
                        }
                    }
                }
            })
            // The reply is parsed as a plain string.
            return@decorateApiCall proxy.__service.makeCallNotNull("Applications", "getAppSecret", payload, true) { json, registry ->
                json.parse_String(registry)
            }
        }
    }
}
