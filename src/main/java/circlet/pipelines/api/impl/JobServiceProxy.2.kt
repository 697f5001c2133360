package circlet.pipelines.api.impl

import circlet.client.api.ProjectIdentifier
import circlet.pipelines.api.DeclaredParameterDTO
import circlet.pipelines.api.DslCoords
import circlet.pipelines.api.JobDTO
import circlet.pipelines.api.JobService
import circlet.platform.client.ApiDecorator
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

/**
 * Client proxy for JobService: each method builds a JSON object of its arguments, keyed by
 * parameter name, and sends it as one named call through the decorator.
 */
private class JobServiceProxy(private val __decorator: ApiDecorator) : JobService {

    override suspend fun findDslLineNumber(project: ProjectIdentifier, jobId: String, branchOrCommit: String): DslCoords =
        __decorator.decorateApiCall {
            // A fresh node factory and root object are built per call, so payloads are never
            // shared between concurrent requests.
            val rootFactory = JsonNodeFactory(false)
            val rootNode = rootFactory.objectNode()
            val rootBuilder = JsonBuilderContext(rootNode, rootFactory, jsonTreeParser)

            // The project goes under its own "project" key as a nested object, filled by a child
            // builder that shares the root factory.
            rootBuilder.putContext("project").run {
                nodeSetter(factory.objectNode().also {
                    JsonBuilderContext(it, factory, mapper).run {
                        // project is declared non-null, so this guard always passes; the nested
                        // object is still created even if nothing is written into it.
                        if (project != null) {
                            jsonify_ProjectIdentifier(project, this, __service.registry)
                        }
                    }
                })
            }

            rootBuilder.put("jobId", jobId)

            rootBuilder.put("branchOrCommit", branchOrCommit)

            val _payload: JsonObject = JsonObjectWrapper(rootNode)
            // makeCallNotNull is used because DslCoords is non-nullable; the parser is only handed
            // a present JSON value.
            __service.makeCallNotNull("JobService", "findDslLineNumber", _payload, true) { json, registry ->
                parse_DslCoords(json, registry)
            }
        }

    override suspend fun findJobInProject(project: ProjectIdentifier, jobId: String): JobDTO? =
        __decorator.decorateApiCall {
            val rootFactory = JsonNodeFactory(false)
            val rootNode = rootFactory.objectNode()
            val rootBuilder = JsonBuilderContext(rootNode, rootFactory, jsonTreeParser)

            rootBuilder.putContext("project").run {
                nodeSetter(factory.objectNode().also {
                    JsonBuilderContext(it, factory, mapper).run {
                        if (project != null) {
                            jsonify_ProjectIdentifier(project, this, __service.registry)
                        }
                    }
                })
            }

            rootBuilder.put("jobId", jobId)

            val _payload: JsonObject = JsonObjectWrapper(rootNode)
            // Unlike the other two calls, this uses makeCall, so a null result parses to a null
            // JobDTO instead of failing.
            __service.makeCall("JobService", "findJobInProject", _payload, true) { json, registry ->
                json?.let { parse_JobDTO(it, registry) }
            }
        }

    override suspend fun getDeclaredJobParameters(
        project: ProjectIdentifier,
        repoName: String,
        jobName: String,
        branchName: String,
        commitId: String?
    ): List<DeclaredParameterDTO> =
        __decorator.decorateApiCall {
            val rootFactory = JsonNodeFactory(false)
            val rootNode = rootFactory.objectNode()
            val rootBuilder = JsonBuilderContext(rootNode, rootFactory, jsonTreeParser)

            rootBuilder.putContext("project").run {
                nodeSetter(factory.objectNode().also {
                    JsonBuilderContext(it, factory, mapper).run {
                        if (project != null) {
                            jsonify_ProjectIdentifier(project, this, __service.registry)
                        }
                    }
                })
            }

            rootBuilder.put("repoName", repoName)

            rootBuilder.put("jobName", jobName)

            rootBuilder.put("branchName", branchName)

            // commitId is optional; when null the key is left out of the payload entirely rather
            // than sent as a JSON null.
            if (commitId != null) {
                rootBuilder.put("commitId", commitId)
            }

            val _payload: JsonObject = JsonObjectWrapper(rootNode)
            __service.makeCallNotNull("JobService", "getDeclaredJobParameters", _payload, true) { json, registry ->
                parseList_DeclaredParameterDTO(json, registry)
            }
        }
}
