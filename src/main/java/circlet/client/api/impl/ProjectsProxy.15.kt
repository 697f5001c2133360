package circlet.client.api.impl

import circlet.client.api.PR_Project
import circlet.client.api.ProfileIdentifier
import circlet.client.api.Projects
import circlet.platform.api.Ref
import circlet.platform.client.ApiDecorator
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

// Proxy that forwards the calls of Projects to the API service through the decorator.
internal class ProjectsProxy(
    private val __decorator: ApiDecorator
) : Projects {
    /**
     * Builds the request body {"batchInfo": {...}, "profile": {...}}, with each argument nested
     * under its own key, and sends it as Projects.projectsByCollaborator.
     */
    override suspend fun projectsByCollaborator(batchInfo: BatchInfo, profile: ProfileIdentifier): Batch<Ref<PR_Project>> = __decorator.decorateApiCall {
        val __jsonParam = run {
            val __factory = JsonNodeFactory(false)
            val __tree = __factory.objectNode()
            JsonBuilderContext(__tree, __factory, jsonTreeParser).run {
                putContext("batchInfo").run {
                    // The nested object is created empty and filled by jsonify before it is
                    // attached under the key.
                    nodeSetter.invoke(factory.objectNode().also { __jObj ->
                        if (batchInfo != null)
                            // The fresh context points at the nested object, so jsonify writes its
                            // fields there, not into the top-level tree.
                            batchInfo!!.jsonify(JsonBuilderContext(__jObj, factory, mapper), __service.registry)
                    })
                }
                putContext("profile").run {
                    nodeSetter.invoke(factory.objectNode().also { __jObj ->
                        if (profile != null)
                            profile!!.jsonify(JsonBuilderContext(__jObj, factory, mapper), __service.registry)
                    })
                }
            }
            val __result: JsonObject = JsonObjectWrapper(__tree)
            __result
        }
        // The service and method strings name the remote endpoint. The reply is parsed as a batch
        // through the registry.
        __service.makeCallNotNull("Projects", "projectsByCollaborator", __jsonParam, true) { __json, __registry -> __json.parseBatch(__registry) }
    }

    /**
     * Same body layout as projectsByCollaborator; only the remote method name differs, so keep
     * both in step.
     */
    override suspend fun projectsByGuest(batchInfo: BatchInfo, profile: ProfileIdentifier): Batch<Ref<PR_Project>> = __decorator.decorateApiCall {
        val __jsonParam = run {
            val __factory = JsonNodeFactory(false)
            val __tree = __factory.objectNode()
            JsonBuilderContext(__tree, __factory, jsonTreeParser).run {
                putContext("batchInfo").run {
                    nodeSetter.invoke(factory.objectNode().also { __jObj ->
                        if (batchInfo != null)
                            batchInfo!!.jsonify(JsonBuilderContext(__jObj, factory, mapper), __service.registry)
                    })
                }
                putContext("profile").run {
                    nodeSetter.invoke(factory.objectNode().also { __jObj ->
                        if (profile != null)
                            profile!!.jsonify(JsonBuilderContext(__jObj, factory, mapper), __service.registry)
                    })
                }
            }
            val __result: JsonObject = JsonObjectWrapper(__tree)
            __result
        }
        __service.makeCallNotNull("Projects", "projectsByGuest", __jsonParam, true) { __json, __registry -> __json.parseBatch(__registry) }
    }

}
