package circlet.rd.api.impl

import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.rd.api.RdGatewayConnectionInfo
import circlet.rd.api.RdWorkspaceHttpService
import circlet.rd.api.RdWorkspaceWithoutRefs
import circlet.rd.api.WorkspaceIdentifier

import com.fasterxml.jackson.databind.node.JsonNodeFactory

import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

/**
 * Client proxy that serializes RdWorkspaceHttpService calls to JSON and sends them through [ApiService].
 */
internal class RdWorkspaceHttpServiceProxy(val __service: ApiService, val __decorator: ApiDecorator) : RdWorkspaceHttpService {
    init {
        // Registers this service name with a fixed hash so the other side can match the client's
        // API shape; the hash must change whenever the interface does.
        __service.registerVersion("RdWorkspaceHttpService", "8e1ad5ff985b2f52a732fa666ff9f38412d2cc72")
    }
    override suspend fun activateWorkspace(workspace: WorkspaceIdentifier) {
        __decorator.decorateApiCall {
            // Each call builds a fresh JSON tree, so no state is shared between concurrent calls.
            val `$factory` = JsonNodeFactory(false)
            val `$node` = `$factory`.objectNode()
            val `$jsonContext` = JsonBuilderContext(`$node`, `$factory`, jsonTreeParser)
            // The identifier is written into its own object node, which is attached under
            // "workspace" only after it has been filled.
            val `$fieldContext` = `$jsonContext`.putContext("workspace")
            val `$objNode` = `$fieldContext`.factory.objectNode()
            workspace.jsonify_WorkspaceIdentifier(JsonBuilderContext(`$objNode`, `$fieldContext`.factory, `$fieldContext`.mapper), __service.registry)
            // Without this setter the "workspace" field would stay empty in the payload.
            `$fieldContext`.nodeSetter.invoke(`$objNode`)
            val `$payload`: JsonObject = JsonObjectWrapper(`$node`)
            __service.makeCall("RdWorkspaceHttpService", "activateWorkspace", `$payload`, true)
        }
    }
    override suspend fun gatewayConnectionInfo(workspace: WorkspaceIdentifier, version: String?): RdGatewayConnectionInfo {
        return __decorator.decorateApiCall {
            val `$factory` = JsonNodeFactory(false)
            val `$node` = `$factory`.objectNode()
            val `$jsonContext` = JsonBuilderContext(`$node`, `$factory`, jsonTreeParser)
            val `$fieldContext` = `$jsonContext`.putContext("workspace")
            val `$objNode` = `$fieldContext`.factory.objectNode()
            workspace.jsonify_WorkspaceIdentifier(JsonBuilderContext(`$objNode`, `$fieldContext`.factory, `$fieldContext`.mapper), __service.registry)
            `$fieldContext`.nodeSetter.invoke(`$objNode`)
            // A null version is left out of the payload entirely instead of being sent as a JSON
            // null.
            if (version != null) {
                `$jsonContext`.put("version", version)
            }
            val `$payload`: JsonObject = JsonObjectWrapper(`$node`)
            // The reply is parsed with the service registry, and the parsed value is returned
            // through the decorator.
            __service.makeCallNotNull("RdWorkspaceHttpService", "gatewayConnectionInfo", `$payload`, true) { json, registry ->
                json.parse_RdGatewayConnectionInfo(registry)
            }
        }
    }
    override suspend fun workspaceDetails(workspace: WorkspaceIdentifier): RdWorkspaceWithoutRefs {
        return __decorator.decorateApiCall {
            val `$factory` = JsonNodeFactory(false)
            val `$node` = `$factory`.objectNode()
            val `$jsonContext` = JsonBuilderContext(`$node`, `$factory`, jsonTreeParser)
            val `$fieldContext` = `$jsonContext`.putContext("workspace")
            val `$objNode` = `$fieldContext`.factory.objectNode()
            workspace.jsonify_WorkspaceIdentifier(JsonBuilderContext(`$objNode`, `$fieldContext`.factory, `$fieldContext`.mapper), __service.registry)
            `$fieldContext`.nodeSetter.invoke(`$objNode`)
            val `$payload`: JsonObject = JsonObjectWrapper(`$node`)
            __service.makeCallNotNull("RdWorkspaceHttpService", "workspaceDetails", `$payload`, true) { json, registry ->
                json.parse_RdWorkspaceWithoutRefs(registry)
            }
        }
    }
}
