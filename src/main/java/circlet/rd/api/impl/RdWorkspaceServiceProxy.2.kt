package circlet.rd.api.impl

import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.rd.api.RdWorkspaceService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

/**
 * Each method builds a JSON object of its arguments, sends it under the service name
 * "RdWorkspaceService" and the method name, and returns the decoded result.
 */
@Suppress("RemoveRedundantQualifierName")
internal class RdWorkspaceServiceProxy(
    val __service : ApiService,
    val __decorator : ApiDecorator
) : RdWorkspaceService {
    override suspend fun activateWorkspace(workspaceId : String) {
        // The response is discarded, so this call only reports failure through whatever makeCall
        // or the decorator throws.
        __decorator.decorateApiCall {
            // A fresh factory per call keeps request trees independent; the false argument asks
            // Jackson not to normalise decimal values exactly.
            val jsonFactory = JsonNodeFactory(false)

            val node: ObjectNode = jsonFactory.objectNode()
            val contextMain = JsonBuilderContext(node, jsonFactory, jsonTreeParser)
            contextMain.put("workspaceId", workspaceId)

            val jsonObject: JsonObject = JsonObjectWrapper(node)
            val response = __service.makeCall("RdWorkspaceService", "activateWorkspace", jsonObject, true)
        }
    }

    override suspend fun canDownloadIdeLogs(workspaceId: String): Boolean {
        return __decorator.decorateApiCall {
            val jsonFactory = JsonNodeFactory(false)

            val node: ObjectNode = jsonFactory.objectNode()
            val contextMain = JsonBuilderContext(node, jsonFactory, jsonTreeParser)
            contextMain.put("workspaceId", workspaceId)

            val jsonObject: JsonObject = JsonObjectWrapper(node)
            // The trailing lambda reads the call's result from the response JSON
            val response = __service.makeCallNotNull("RdWorkspaceService", "canDownloadIdeLogs", jsonObject, true) { json, _ ->
                json.asBoolean()
            }
            @Suppress("BlockingMethodInNonBlockingContext")

            response
        }
    }

    override suspend fun canOpenInIde(workspaceIds: List<String>): List<String> {
        return __decorator.decorateApiCall {
            val jsonFactory = JsonNodeFactory(false)

            val node: ObjectNode = jsonFactory.objectNode()
            val contextMain = JsonBuilderContext(node, jsonFactory, jsonTreeParser)
            // An empty list still sends "workspaceIds" as an empty array rather than leaving the
            // key out.
            with(contextMain) {
                "workspaceIds".putArray {
                    workspaceIds.forEach { push(it) }
                }
            }

            val jsonObject: JsonObject = JsonObjectWrapper(node)
            // The trailing lambda reads the call's result from the response JSON
            val response = __service.makeCallNotNull("RdWorkspaceService", "canOpenInIde", jsonObject, true) { json, _ ->
                json.map { it.asText() }
            }
            @Suppress("BlockingMethodInNonBlockingContext")

            response
        }
    }

    /**
     * Registration runs once per proxy, before any call, so every request carries this fixed
     * service version.
     */
    init {
        __service.registerVersion("RdWorkspaceService", "eb43665d9d787f2e84f410dcb9b6ed558651b52d");
    }
}
