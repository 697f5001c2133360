package circlet.rd.api.impl

import circlet.client.api.ProjectIdentifier
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.rd.api.RdWorkspaceSource
import circlet.rd.api.devconfig.DevEnvironmentConfiguration
import circlet.rd.api.devconfig.DevfileParsingProblems
import circlet.rd.api.devconfig.RdDevEnvironmentConfigurationsService

import com.fasterxml.jackson.databind.node.JsonNodeFactory

import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

/**
 * Client-side proxy that turns each service call into a JSON object keyed by parameter name and
 * parses the reply into the declared return type.
 */
internal class RdDevEnvironmentConfigurationsServiceProxy(__service: ApiService, __decorator: ApiDecorator) : RdDevEnvironmentConfigurationsService {
    val __service: ApiService = __service

    val __decorator: ApiDecorator = __decorator

    init {
        // Registered once per proxy instance, before any call can be made through it, under the
        // same service name every call below uses.
        this.__service.registerVersion("RdDevEnvironmentConfigurationsService", "393eac886cda6175c4d6169f00b1c542085b2094")
    }

    /**
     * Checks devfile text passed in directly, with no revision or file name, so it can run on
     * content that is not stored in the repository.
     */
    override suspend fun contentParsingProblems(projectIdentifier: ProjectIdentifier, repoName: String, content: String): DevfileParsingProblems = __decorator.decorateApiCall {
        __service.makeCallNotNull("RdDevEnvironmentConfigurationsService", "contentParsingProblems", run {
            // Each call builds its own factory and root, so no request state is shared between
            // concurrent calls.
            val _factory = JsonNodeFactory(false)
            val _root = _factory.objectNode()
            val _result = JsonBuilderContext(_root, _factory, jsonTreeParser)
            // A nested object is always written, left empty when there is no value
            _result.putContext("projectIdentifier").apply {
                val _node = factory.objectNode()
                JsonBuilderContext(_node, factory, mapper).apply {
                    if (projectIdentifier != null) {
                        projectIdentifier.jsonify_ProjectIdentifier(this, __service.registry)
                    }
                }
                // The nested node is attached only after it is fully filled, so the request never
                // holds a partly built identifier.
                nodeSetter(_node)
            }
            _result.put("repoName", repoName)
            _result.put("content", content)
            // Only the root is sent; every field above must be added before this point or it will
            // not reach the service.
            JsonObjectWrapper(_root)
        }, true) { __json, __registry ->
            __json.parse_DevfileParsingProblems(__registry)
        }
    }

    override suspend fun getDevEnvironmentConfigurations(projectIdentifier: ProjectIdentifier, workspaceSource: RdWorkspaceSource): DevEnvironmentConfiguration = __decorator.decorateApiCall {
        __service.makeCallNotNull("RdDevEnvironmentConfigurationsService", "getDevEnvironmentConfigurations", run {
            val _factory = JsonNodeFactory(false)
            val _root = _factory.objectNode()
            val _result = JsonBuilderContext(_root, _factory, jsonTreeParser)
            _result.putContext("projectIdentifier").apply {
                val _node = factory.objectNode()
                JsonBuilderContext(_node, factory, mapper).apply {
                    if (projectIdentifier != null) {
                        projectIdentifier.jsonify_ProjectIdentifier(this, __service.registry)
                    }
                }
                nodeSetter(_node)
            }
            // Same shape as the project identifier: an object is always present under this key,
            // empty when there is no source.
            _result.putContext("workspaceSource").apply {
                val _node = factory.objectNode()
                JsonBuilderContext(_node, factory, mapper).apply {
                    if (workspaceSource != null) {
                        workspaceSource.jsonify_RdWorkspaceSource(this, __service.registry)
                    }
                }
                nodeSetter(_node)
            }
            JsonObjectWrapper(_root)
        }, true) { __json, __registry ->
            __json.parse_DevEnvironmentConfiguration(__registry)
        }
    }

    /**
     * Unlike contentParsingProblems, the service reads the file itself, located by repository,
     * revision and file name.
     */
    override suspend fun parsingProblems(projectIdentifier: ProjectIdentifier, repoName: String, revision: String, fileName: String): DevfileParsingProblems = __decorator.decorateApiCall {
        __service.makeCallNotNull("RdDevEnvironmentConfigurationsService", "parsingProblems", run {
            val _factory = JsonNodeFactory(false)
            val _root = _factory.objectNode()
            val _result = JsonBuilderContext(_root, _factory, jsonTreeParser)
            _result.putContext("projectIdentifier").apply {
                val _node = factory.objectNode()
                JsonBuilderContext(_node, factory, mapper).apply {
                    if (projectIdentifier != null) {
                        projectIdentifier.jsonify_ProjectIdentifier(this, __service.registry)
                    }
                }
                nodeSetter(_node)
            }
            _result.put("repoName", repoName)
            _result.put("revision", revision)
            _result.put("fileName", fileName)
            JsonObjectWrapper(_root)
        }, true) { __json, __registry ->
            __json.parse_DevfileParsingProblems(__registry)
        }
    }
}
