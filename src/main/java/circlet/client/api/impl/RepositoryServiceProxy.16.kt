package circlet.client.api.impl

import circlet.client.api.GitRepositorySettings
import circlet.client.api.ProjectIdentifier
import circlet.client.api.RepositoryService
import circlet.platform.client.ApiDecorator
import circlet.platform.client.circlet.platform.client.check
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

// Suspend calls that set a repository's description, freeze state and settings
// through the API decorator.
internal class RepositoryServiceProxy(
    private val __decorator: ApiDecorator
): RepositoryService {
    /**
     * Each method checks its own server flag (MoreApi here) inside decorateApiCall, before any
     * JSON is built or sent.
     */
    override suspend fun setRepositoryDescription2(project: ProjectIdentifier, repository: String, description: String) {
        __decorator.decorateApiCall {
            (RepositoryService.Flags.MoreApi).check(__service)
            // makeCall sends this string with "RepositoryService" as-is, so it must match the
            // server's endpoint name, "2" suffix included, even if the Kotlin method is renamed.
            val __endpoint = "setRepositoryDescription2"
            val _jnf = JsonNodeFactory(false)
            val rootNode = _jnf.objectNode()
            // The body has three keys: "project", written by jsonify_ProjectIdentifier with the
            // service registry, and the two strings.
            JsonBuilderContext(rootNode, _jnf, jsonTreeParser).apply {
                "project".putValue { value { project?.let { it.jsonify_ProjectIdentifier(this, __service.registry) } } }
                put("repository", repository)
                put("description", description)
            }
            val jsonData: JsonObject = JsonObjectWrapper(rootNode)
            __service.makeCall("RepositoryService", __endpoint, jsonData, true)
        }
    }

    /**
     * This call is checked against the RepositoryFreeze flag rather than MoreApi; freeze goes out
     * as a JSON boolean.
     */
    override suspend fun setRepositoryFreeze(project: ProjectIdentifier, repository: String, freeze: Boolean) {
        __decorator.decorateApiCall {
            (RepositoryService.Flags.RepositoryFreeze).check(__service)
            val __endpoint = "setRepositoryFreeze"
            val _jnf = JsonNodeFactory(false)
            val rootNode = _jnf.objectNode()
            JsonBuilderContext(rootNode, _jnf, jsonTreeParser).apply {
                "project".putValue { value { project?.let { it.jsonify_ProjectIdentifier(this, __service.registry) } } }
                put("repository", repository)
                put("freeze", freeze)
            }
            val jsonData: JsonObject = JsonObjectWrapper(rootNode)
            __service.makeCall("RepositoryService", __endpoint, jsonData, true)
        }
    }

    override suspend fun setRepositorySettings2(project: ProjectIdentifier, repository: String, settings: GitRepositorySettings) {
        __decorator.decorateApiCall {
            (RepositoryService.Flags.RepositorySettings).check(__service)
            val __endpoint = "setRepositorySettings2"
            val _jnf = JsonNodeFactory(false)
            val rootNode = _jnf.objectNode()
            JsonBuilderContext(rootNode, _jnf, jsonTreeParser).apply {
                "project".putValue { value { project?.let { it.jsonify_ProjectIdentifier(this, __service.registry) } } }
                put("repository", repository)
                "settings".putValue { value { settings?.let { it.jsonify_GitRepositorySettings(this, __service.registry) } } }
            }
            val jsonData: JsonObject = JsonObjectWrapper(rootNode)
            __service.makeCall("RepositoryService", __endpoint, jsonData, true)
        }
    }
}
