package circlet.client.api.impl

import circlet.client.api.ProjectBundles
import circlet.client.api.ProjectIdentifier
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.asValue
import runtime.json.stringValue
import runtime.json.jsonTreeParser

// contract ProjectBundles @0f94088207d89c1620c109973e60283db03bcab4
internal class ProjectBundlesProxy(val __service: ApiService, val __decorator: ApiDecorator) : ProjectBundles {
    /**
     * Each new proxy records the contract hash with the service, so the hash here must match the
     * one in the header comment.
     */
    init {
        __service.registerVersion("ProjectBundles", "0f94088207d89c1620c109973e60283db03bcab4")
    }

    /**
     * Sends {"project": {...}} and returns the default bundle name that comes back.
     */
    override suspend fun defaultBundle(project: ProjectIdentifier): String = __decorator.decorateApiCall {
        val _payloadTree = run {
            val factory = JsonNodeFactory(false)
            val rootNode = factory.objectNode()
            val _root0 = JsonBuilderContext(rootNode, factory, jsonTreeParser)
            // "project" is written as a nested object
            val projectContext = _root0.putContext("project")
            val projectNode = projectContext.factory.objectNode()
            val projectBuilder = JsonBuilderContext(projectNode, projectContext.factory, projectContext.mapper)
            // ProjectIdentifier is non-null, so this check always passes and the nested object is
            // always filled.
            if (project != null) {
                project.jsonify_ProjectIdentifier(projectBuilder, __service.registry)
            }
            // The nested node is attached only after it is filled, so "project" never appears in
            // the payload half-built.
            projectContext.nodeSetter(projectNode)
            rootNode
        }

        val _payload: JsonObject = JsonObjectWrapper(_payloadTree)
        // The reply must be non-null, and it is read as a plain string.
        __service.makeCallNotNull("ProjectBundles", "defaultBundle", _payload, true) { json, _ -> json.asValue().stringValue() }
    }
}
