package circlet.client.api.impl

import circlet.client.api.CodeViewService
import circlet.client.api.GitCommitChange
import circlet.client.api.ProjectKey
import circlet.client.api.RepositoryInProject
import circlet.client.api.SideBySideDiff
import circlet.platform.client.ApiDecorator
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

// Forwards CodeViewService calls to the remote API through the decorator.
internal class CodeViewServiceProxy(
    private val __decorator: ApiDecorator,
) : CodeViewService {

    override suspend fun getRecentlyPushedByMeRepositories(limit: Int): List<RepositoryInProject> = __decorator.decorateApiCall {
        // Each call builds a fresh root object, so no request state is shared between calls; false
        // keeps Jackson's default handling of decimal values.
        val ___factory = JsonNodeFactory(false)
        val ___root = ___factory.objectNode()
        JsonBuilderContext(___root, ___factory, jsonTreeParser).apply {
            put("limit", limit)
        }
        val ___json: JsonObject = JsonObjectWrapper(___root)
        // The reply is a JSON array, and each element is parsed into a RepositoryInProject.
        val ___cll = __service.makeCallNotNull("CodeViewService", "getRecentlyPushedByMeRepositories", ___json, true) { json, registry ->
            json.map { it.parse_RepositoryInProject(registry) }
        }
        ___cll
    }

    override suspend fun getSideBySideDiff(project: ProjectKey, repository: String, change: GitCommitChange, ignoreWhitespaces: Boolean, selectedRevision: List<String>?): SideBySideDiff = __decorator.decorateApiCall {
        val ___factory = JsonNodeFactory(false)
        val ___root = ___factory.objectNode()
        JsonBuilderContext(___root, ___factory, jsonTreeParser).apply {
            "project".putValue {
                value {
                    if (project != null) project.jsonify_ProjectKey(this, __service.registry)
                }
            }
            put("repository", repository)
            "change".putValue {
                value {
                    if (change != null) change.jsonify_GitCommitChange(this, __service.registry)
                }
            }
            put("ignoreWhitespaces", ignoreWhitespaces)
            // The array is only written when a revision list was given
            selectedRevision?.let { revisions ->
                "selectedRevision".putArray {
                    // Revisions are pushed in list order, so the array keeps the caller's
                    // ordering.
                    revisions.forEach { push(it) }
                }
            }
        }
        val ___json: JsonObject = JsonObjectWrapper(___root)
        // The service and method names are sent as strings, so they must match the remote endpoint
        // exactly; renaming the Kotlin method does not rename the call.
        val ___cll = __service.makeCallNotNull("CodeViewService", "getSideBySideDiff", ___json, true) { json, registry ->
            json.parse_SideBySideDiff(registry)
        }
        ___cll
    }

}
