package circlet.client.api.impl

import circlet.client.api.ProjectFeaturesService
import circlet.client.api.ProjectIdentifier
import circlet.common.permissions.ProjectFeature
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

// contract ProjectFeaturesService @a1cd50f2da127315a8a8477788076510bab828ce
internal class ProjectFeaturesServiceProxy(val __service: ApiService, val __decorator: ApiDecorator) : ProjectFeaturesService {
    init {
        __service.registerVersion("ProjectFeaturesService", "a1cd50f2da127315a8a8477788076510bab828ce")
    }

    /**
     * Sends project, feature and enabled in one object, and the call returns nothing.
     */
    override suspend fun toggleFeature(project: ProjectIdentifier, feature: ProjectFeature, enabled: Boolean): Unit = __decorator.decorateApiCall {
        val _payloadTree = run {
            val factory = JsonNodeFactory(false)
            val rootNode = factory.objectNode()
            val _root0 = JsonBuilderContext(rootNode, factory, jsonTreeParser)
            // "project" is written as a nested object
            val projectContext = _root0.putContext("project")
            val projectNode = projectContext.factory.objectNode()
            val projectBuilder = JsonBuilderContext(projectNode, projectContext.factory, projectContext.mapper)
            if (project != null) {
                project.jsonify_ProjectIdentifier(projectBuilder, __service.registry)
            }
            // The project node must be attached before "feature" is added, so each key is set on
            // the root in order.
            projectContext.nodeSetter(projectNode)
            // Unlike "project", the feature is written straight into its context, with no nested
            // builder of its own.
            val featureContext = _root0.putContext("feature")
            if (feature != null) {
                feature.jsonify_ProjectFeature(featureContext, __service.registry)
            }
            // Booleans are written as they are, so both true and false go out explicitly.
            _root0.put("enabled", enabled)
            rootNode
        }

        val _payload: JsonObject = JsonObjectWrapper(_payloadTree)
        // Uses makeCall rather than makeCallNotNull because no reply value is read.
        __service.makeCall("ProjectFeaturesService", "toggleFeature", _payload, true)
    }
}
