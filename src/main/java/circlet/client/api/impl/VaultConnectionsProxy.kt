/*
 * Implements VaultConnections on the client by turning each suspend method into a remote call.
 * Every method builds a fresh JSON object from its arguments, wraps it in a JsonObjectWrapper
 * payload and passes it to ApiService under the service name "VaultConnections" and the method's
 * own name. Each call runs inside the decorator's decorateApiCall block. Replies are parsed into
 * records, a test result or a string, or ignored by delete and update.
 */
package circlet.client.api.impl

import runtime.json.asArray
import runtime.json.asString
import runtime.json.map
import circlet.client.api.ProjectIdentifier
import circlet.client.api.VaultConnectionRecord
import circlet.client.api.VaultConnectionTestResult
import circlet.client.api.VaultConnections
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

internal class VaultConnectionsProxy(val __service: ApiService, val __decorator: ApiDecorator) : VaultConnections {
    init {
        // Runs once when the proxy is constructed, before any of its methods can be called, and
        // registers a fixed identifier string for the "VaultConnections" service name.
        this.__service.registerVersion("VaultConnections", "aec0c6e4176d016eae28af4a55bef64591f42724")
    }
    override suspend fun connections(project: ProjectIdentifier): List<VaultConnectionRecord> = __decorator.decorateApiCall {
        // The factory, object node and builder are local to each call, so calls never share
        // payload state.
        val factory = JsonNodeFactory(false)
        val node = factory.objectNode()
        val builder = JsonBuilderContext(node, factory, jsonTreeParser)
        val simpleSerializers = builder.putContext("project")
        val objectNode_1 = simpleSerializers.factory.objectNode()
        val builderDest = JsonBuilderContext(objectNode_1, simpleSerializers.factory, simpleSerializers.mapper)
        if (project != null) {
            project.jsonify_ProjectIdentifier(builderDest, __service.registry)
        }
        simpleSerializers.nodeSetter(objectNode_1)
        val payload: JsonObject = JsonObjectWrapper(node)
        // The reply must be a JSON array. Each element is parsed with the service registry into a
        // VaultConnectionRecord, keeping the server's order; an empty array gives an empty list.
        __service.makeCallNotNull("VaultConnections", "connections", payload, true) { json, registry ->
            json.asArray().map { it.parse_VaultConnectionRecord(registry) }
        }
    }
    override suspend fun create(project: ProjectIdentifier, url: String, name: String, namespace: String?, vaultNamespace: String?, appRoleEndpointPath: String, appRoleId: String, appRoleSecretIdBase64: String): String = __decorator.decorateApiCall {
        val factory = JsonNodeFactory(false)
        val node = factory.objectNode()
        val builder = JsonBuilderContext(node, factory, jsonTreeParser)
        val simpleSerializers = builder.putContext("project")
        val objectNode_1 = simpleSerializers.factory.objectNode()
        val builderDest = JsonBuilderContext(objectNode_1, simpleSerializers.factory, simpleSerializers.mapper)
        if (project != null) {
            project.jsonify_ProjectIdentifier(builderDest, __service.registry)
        }
        simpleSerializers.nodeSetter(objectNode_1)
        // The casts to String? only choose the nullable put overload. These required values are
        // always written.
        builder.put("url", url as String?)
        builder.put("name", name as String?)
        // Optional fields are left out of the payload when null instead of being sent as JSON
        // null. The same rule applies to vaultNamespace below.
        if (namespace != null) {
            builder.put("namespace", namespace as String?)
        }
        if (vaultNamespace != null) {
            builder.put("vaultNamespace", vaultNamespace as String?)
        }
        builder.put("appRoleEndpointPath", appRoleEndpointPath as String?)
        builder.put("appRoleId", appRoleId as String?)
        builder.put("appRoleSecretIdBase64", appRoleSecretIdBase64 as String?)
        val payload: JsonObject = JsonObjectWrapper(node)
        // The reply is read as a plain JSON string and returned as the result of create. The
        // registry is not needed, so the lambda ignores it.
        __service.makeCallNotNull("VaultConnections", "create", payload, true) { json, _ ->
            json.asString()
        }
    }
    /**
     * Delete sends only the id and uses makeCall with no parser, so any reply body is discarded.
     */
    override suspend fun delete(id: String): Unit = __decorator.decorateApiCall {
        val factory = JsonNodeFactory(false)
        val node = factory.objectNode()
        val builder = JsonBuilderContext(node, factory, jsonTreeParser)
        builder.put("id", id as String?)
        val payload: JsonObject = JsonObjectWrapper(node)
        __service.makeCall("VaultConnections", "delete", payload, true)
    }
    /**
     * The payload carries only the address and credential fields: no project, id or name. The
     * reply is parsed into a VaultConnectionTestResult.
     */
    override suspend fun testConnection(url: String, vaultNamespace: String?, appRoleEndpointPath: String, appRoleId: String, appRoleSecretIdBase64: String): VaultConnectionTestResult = __decorator.decorateApiCall {
        val factory = JsonNodeFactory(false)
        val node = factory.objectNode()
        val builder = JsonBuilderContext(node, factory, jsonTreeParser)
        builder.put("url", url as String?)
        if (vaultNamespace != null) {
            builder.put("vaultNamespace", vaultNamespace as String?)
        }
        builder.put("appRoleEndpointPath", appRoleEndpointPath as String?)
        builder.put("appRoleId", appRoleId as String?)
        builder.put("appRoleSecretIdBase64", appRoleSecretIdBase64 as String?)
        val payload: JsonObject = JsonObjectWrapper(node)
        __service.makeCallNotNull("VaultConnections", "testConnection", payload, true) { json, registry ->
            json.parse_VaultConnectionTestResult(registry)
        }
    }
    /**
     * Update is keyed by id rather than by project and otherwise sends the same fields as create.
     */
    override suspend fun update(id: String, url: String, name: String, namespace: String?, vaultNamespace: String?, appRoleEndpointPath: String, appRoleId: String, appRoleSecretIdBase64: String?): Unit = __decorator.decorateApiCall {
        val factory = JsonNodeFactory(false)
        val node = factory.objectNode()
        val builder = JsonBuilderContext(node, factory, jsonTreeParser)
        builder.put("id", id as String?)
        builder.put("url", url as String?)
        builder.put("name", name as String?)
        if (namespace != null) {
            builder.put("namespace", namespace as String?)
        }
        if (vaultNamespace != null) {
            builder.put("vaultNamespace", vaultNamespace as String?)
        }
        builder.put("appRoleEndpointPath", appRoleEndpointPath as String?)
        builder.put("appRoleId", appRoleId as String?)
        // Unlike in create, the secret is optional here. A null value leaves the
        // appRoleSecretIdBase64 key out of the request entirely.
        if (appRoleSecretIdBase64 != null) {
            builder.put("appRoleSecretIdBase64", appRoleSecretIdBase64 as String?)
        }
        val payload: JsonObject = JsonObjectWrapper(node)
        __service.makeCall("VaultConnections", "update", payload, true)
    }
}
