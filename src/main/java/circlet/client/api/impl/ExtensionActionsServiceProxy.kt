/*
 * Implements the extension-actions service on the client by packing each method's arguments into a
 * JSON object and passing it to the API service's makeCallNotNull, along with the service name and
 * method name. The reply is then parsed into the method's return type. Every call runs inside the
 * decorator's decorateApiCall, and the service version is registered when the proxy is built,
 * before any call goes through it.
 */
package circlet.client.api.impl

import runtime.json.arrayElements
import circlet.client.api.ExtensionActionDefinition
import circlet.client.api.ExtensionActionRequest
import circlet.client.api.ExtensionActionResult
import circlet.client.api.ExtensionActionsService
import circlet.client.api.ProjectKey
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

// Client-side proxy: serializes each call's arguments to JSON and sends it through the API service.
internal class ExtensionActionsServiceProxy(
        val __service: ApiService,
    val __decorator: ApiDecorator
) : ExtensionActionsService{
    init {
        __service.registerVersion("ExtensionActionsService", "ba30c469712607eebb04b07f92d704e9051198f8")
    }

     override suspend fun getAvailableBranchActions(project: ProjectKey, repository: String, branch: String): List<ExtensionActionDefinition> {
        return __decorator.decorateApiCall {
            // A fresh factory and root object are built on each call, so no JSON nodes are shared
            // between calls.
            val __factory = JsonNodeFactory(false)
            val __props =  __factory.objectNode().apply {
                JsonBuilderContext(this, __factory, jsonTreeParser).apply {
                // The project key becomes a nested object under "project", with its fields written
                // by jsonify_ProjectKey using the service's registry.
                putContext("project").apply {
                nodeSetter(factory.objectNode().also {
                JsonBuilderContext(it, factory, mapper).apply {
                project?.let { it.jsonify_ProjectKey(this, __service.registry) }
            } })
            }
            // Repository and branch sit beside the project as plain strings, giving a body shaped
            // like {"project": {...}, "repository": "...", "branch": "..."}.
            put("repository", repository) 
            put("branch", branch) 
            } }
            // The reply is read as an array, and each element is parsed into an
            // ExtensionActionDefinition in array order, so an empty array yields an empty list.
            __service.makeCallNotNull("ExtensionActionsService", "getAvailableBranchActions", JsonObjectWrapper(__props), true) { json, registry ->
                json.arrayElements().map { it.parse_ExtensionActionDefinition(registry) }
            }
        }
    }

     override suspend fun getReviewCustomActions(project: ProjectKey, reviewId: String): List<ExtensionActionDefinition> {
        return __decorator.decorateApiCall {
            val __factory = JsonNodeFactory(false)
            val __props =  __factory.objectNode().apply {
                JsonBuilderContext(this, __factory, jsonTreeParser).apply {
                putContext("project").apply {
                nodeSetter(factory.objectNode().also {
                JsonBuilderContext(it, factory, mapper).apply {
                project?.let { it.jsonify_ProjectKey(this, __service.registry) }
            } })
            }
            // Same body shape as the branch query, with reviewId in place of repository and
            // branch.
            put("reviewId", reviewId) 
            } }
            __service.makeCallNotNull("ExtensionActionsService", "getReviewCustomActions", JsonObjectWrapper(__props), true) { json, registry ->
                json.arrayElements().map { it.parse_ExtensionActionDefinition(registry) }
            }
        }
    }

     override suspend fun runAction(project: ProjectKey, action: ExtensionActionRequest): ExtensionActionResult {
        return __decorator.decorateApiCall {
            val __factory = JsonNodeFactory(false)
            val __props =  __factory.objectNode().apply {
                JsonBuilderContext(this, __factory, jsonTreeParser).apply {
                putContext("project").apply {
                nodeSetter(factory.objectNode().also {
                JsonBuilderContext(it, factory, mapper).apply {
                project?.let { it.jsonify_ProjectKey(this, __service.registry) }
            } })
            }
            // The request is nested as its own object under "action", next to "project", and
            // filled by jsonify_ExtensionActionRequest.
            putContext("action").apply {
                nodeSetter(factory.objectNode().also {
                JsonBuilderContext(it, factory, mapper).apply {
                action?.let { it.jsonify_ExtensionActionRequest(this, __service.registry) }
            } })
            }
            } }
            __service.makeCallNotNull("ExtensionActionsService", "runAction", JsonObjectWrapper(__props), true) { json, registry ->
                json.parse_ExtensionActionResult(registry)
            }
        }
    }

}

/**
 * Builds a new proxy on each call, always using ExtensionActionsServiceApiDecorators as its
 * decorator.
 */
fun ApiService.extensionActionsService(): ExtensionActionsService =
    ExtensionActionsServiceProxy(this, ExtensionActionsServiceApiDecorators)
