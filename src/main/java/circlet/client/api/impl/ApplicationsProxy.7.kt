package circlet.client.api.impl

import circlet.client.api.ProfileIdentifier
import circlet.client.api.apps.Applications
import circlet.client.api.apps.AppsOrdering
import circlet.client.api.apps.ES_App
import circlet.client.api.apps.ES_AppMetadata
import circlet.platform.api.Ref
import circlet.platform.client.ApiDecorator
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

/**
 * Client-side Applications proxy: each call turns its arguments into one JSON object and sends it
 * through the decorator.
 */
internal class ApplicationsProxy(private val __decorator: ApiDecorator) : Applications {

    @Suppress(
        "UNCHECKED_CAST",
        "UseExpressionBody"
    )
    override suspend fun getAppsPaged(
        batchInfo: BatchInfo,
        name: String?,
        owner: List<ProfileIdentifier>?,
        withArchived: Boolean?,
        withManaged: Boolean?,
        ordering: AppsOrdering?
    ): Batch<Ref<ES_App>> {
        // Payload building runs inside decorateApiCall too, so the decorator wraps serialization
        // as well as the call.
        return __decorator.decorateApiCall {
            // method call "Applications.getAppsPaged"
            val __factory = JsonNodeFactory(false)
            val __root = __factory.objectNode()
            val __net = JsonBuilderContext(__root, __factory, jsonTreeParser)

            // "batchInfo" is always written as an object, empty when there is no batch info
            __net.putValue("batchInfo") {
                value {
                    batchInfo?.let {
                        it.jsonify_BatchInfo(this, this@ApplicationsProxy.__service.registry)
                    }
                }
            }

            // Each optional argument is written only when non-null, so the service sees a missing
            // field rather than a JSON null.
            name?.let {
                __net.put("name", it)
            }

            // A null owner list leaves out the "owner" field, but an empty list is still sent as
            // an empty array.
            owner?.let {
                __net.putArray("owner") {
                    it.forEach {
                        pushValue {
                            value {
                                it.jsonify_ProfileIdentifier(this, this@ApplicationsProxy.__service.registry)
                            }
                        }
                    }
                }
            }

            withArchived?.let {
                __net.put("withArchived", it)
            }

            withManaged?.let {
                __net.put("withManaged", it)
            }

            ordering?.let {
                __net.putValue("ordering") {
                    it.jsonify_AppsOrdering(this, this@ApplicationsProxy.__service.registry)
                }
            }

            val _payload: JsonObject = JsonObjectWrapper(__root)

            // This cast checks only the outer Batch type; the element type is unchecked, which is
            // why UNCHECKED_CAST is suppressed.
            __service.makeCallNotNull(
                "Applications", "getAppsPaged",
                _payload,
                true
            ) { json, _ ->
                json as Batch<Ref<ES_App>>
            }
        }
    }

    @Suppress(
        "UNCHECKED_CAST",
        "UseExpressionBody"
    )
    override suspend fun getAppsWithConnectionProblems(): List<Ref<ES_AppMetadata>> {
        return __decorator.decorateApiCall {
            // method call "Applications.getAppsWithConnectionProblems"
            val __factory = JsonNodeFactory(false)
            val __root = __factory.objectNode()
            JsonBuilderContext(__root, __factory, jsonTreeParser)

            // This method takes no arguments, so the payload is always an empty JSON object.
            val _payload: JsonObject = JsonObjectWrapper(__root)

            __service.makeCallNotNull(
                "Applications", "getAppsWithConnectionProblems",
                _payload,
                true
            ) { json, _ ->
                json as List<Ref<ES_AppMetadata>>
            }
        }
    }

}
