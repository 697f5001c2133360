package circlet.client.api.impl

import circlet.client.api.ProfileIdentifier
import circlet.client.api.ProjectIdentifier
import circlet.client.api.Projects
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

/**
 * Each method serializes its arguments into a JSON object keyed by parameter name and sends it
 * under the interface and method name.
 */
class ProjectsProxy(
        val __service: ApiService,
        private val __decorator: ApiDecorator
) : Projects {

    /**
     * The payload is built inside decorateApiCall, so the decorator also wraps failures that
     * happen while building it.
     */
    override suspend fun removeGuestProfile(project: ProjectIdentifier, profile: ProfileIdentifier): Unit = __decorator.decorateApiCall {
        val factory = JsonNodeFactory(false)
        val _payload: JsonObject = JsonObjectWrapper(factory.objectNode().apply {
            JsonBuilderContext(this, factory, jsonTreeParser).apply {
                "project".putValue { value { project?.let { it.jsonify_ProjectIdentifier(this, __service.registry) } } }
                "profile".putValue { value { profile?.let { it.jsonify_ProfileIdentifier(this, __service.registry) } } }
            }
        })
        // The strings must match the remote interface and method names. The result is ignored
        // because the method returns Unit.
        __service.makeCall("Projects", "removeGuestProfile", _payload, true)
        // result is void
    }

    override suspend fun requestAccessToProject(project: ProjectIdentifier): Unit = __decorator.decorateApiCall {
        val factory = JsonNodeFactory(false)
        val _payload: JsonObject = JsonObjectWrapper(factory.objectNode().apply {
            JsonBuilderContext(this, factory, jsonTreeParser).apply {
                "project".putValue { value { project?.let { it.jsonify_ProjectIdentifier(this, __service.registry) } } }
            }
        })
        __service.makeCall("Projects", "requestAccessToProject", _payload, true)
        // result is void
    }
}
