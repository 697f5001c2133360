package circlet.client.api.impl

import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectKey
import circlet.client.api.RepositoryService
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.check
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

// Client-side proxy that sends RepositoryService calls to the server as JSON payloads.
internal class RepositoryServiceProxy(private val __decorator : ApiDecorator) : RepositoryService {

    override suspend fun setRepositoryDefaultBranch(project: ProjectKey, repository: String, branch: String): Unit {
        __decorator.decorateApiCall {
            val _payload: JsonObject = run {
                // Passing false to JsonNodeFactory lets Jackson normalize decimal values instead
                // of keeping their exact BigDecimal form.
                val __mapper = JsonNodeFactory(false)
                val __json = __mapper.objectNode()
                val __context = JsonBuilderContext(__json, __mapper, jsonTreeParser)
                // The project is written as a nested object through jsonify_ProjectKey, using the
                // service registry, not as a plain string field.
                __context.putContext("project").value { project.let { value ->
                    value.jsonify_ProjectKey(this, get__service().registry)
                } }
                __context.put("repository", repository)
                __context.put("branch", branch)
                JsonObjectWrapper(__json)
            }
            // The service and method names are literal strings and must match the server's names
            // exactly.
            return@decorateApiCall get__service().makeCall("RepositoryService", "setRepositoryDefaultBranch", _payload, true)
        }
    }

    override suspend fun setRepositoryDefaultBranch2(project: ProjectIdentifier, repository: String, branch: String): Unit {
        __decorator.decorateApiCall {
            // This variant is gated on RepositoryService.Flags.MoreApi, and the check runs before
            // any payload is built or any call is made.
            check(RepositoryService.Flags.MoreApi, get__service())
            val _payload: JsonObject = run {
                val __mapper = JsonNodeFactory(false)
                val __json = __mapper.objectNode()
                val __context = JsonBuilderContext(__json, __mapper, jsonTreeParser)
                // ProjectIdentifier has its own serializer, so this payload's "project" shape can
                // differ from the one sent by setRepositoryDefaultBranch.
                __context.putContext("project").value { project.let { value ->
                    value.jsonify_ProjectIdentifier(this, get__service().registry)
                } }
                __context.put("repository", repository)
                __context.put("branch", branch)
                JsonObjectWrapper(__json)
            }
            return@decorateApiCall get__service().makeCall("RepositoryService", "setRepositoryDefaultBranch2", _payload, true)
        }
    }

    override suspend fun setRepositoryDescription(project: ProjectKey, repository: String, description: String): Unit {
        __decorator.decorateApiCall {
            val _payload: JsonObject = run {
                val __mapper = JsonNodeFactory(false)
                val __json = __mapper.objectNode()
                val __context = JsonBuilderContext(__json, __mapper, jsonTreeParser)
                __context.putContext("project").value { project.let { value ->
                    value.jsonify_ProjectKey(this, get__service().registry)
                } }
                __context.put("repository", repository)
                __context.put("description", description)
                JsonObjectWrapper(__json)
            }
            return@decorateApiCall get__service().makeCall("RepositoryService", "setRepositoryDescription", _payload, true)
        }
    }

}
