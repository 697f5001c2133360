package circlet.pipelines.api.impl

import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectKey
import circlet.pipelines.api.JobService
import circlet.pipelines.types.Branch
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.check
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

/**
 * Client-side proxy for the JobService API: serializes the arguments of each call to JSON
 * and sends it through the [ApiService], wrapped by the [ApiDecorator].
 */
internal class JobServiceProxy(
    val __service: ApiService,
    val __decorator: ApiDecorator
) : JobService {
    init {
        // The interface name is registered together with the fixed hash string. This runs once per
        // proxy instance, before any call is made.
        __service.registerVersion("JobService", "50a89752ab03409018fdef2b3b52a1253f9f359f")
    }

    override suspend fun currentJobRevision(project: ProjectIdentifier, jobId: String, branch: Branch) = __decorator.decorateApiCall {
        // Among these three calls, only currentJobRevision is gated by a feature flag. The check
        // runs before any JSON is built.
        check(JobService.Flags.CurrentJobRevision, __service)
        // JsonNodeFactory(false) means big decimals are not normalized. The same factory builds
        // the root node and every nested node.
        val __factory = JsonNodeFactory(false)
        val __json: JsonObject = __factory.objectNode().let { __builder ->
            JsonBuilderContext(
                __builder,
                __factory,
                jsonTreeParser
            ).apply {
                putContext("project").let { __context ->
                    // nested object node, handed back to the parent through its node setter
                    val __node = __context.factory.objectNode()
                    JsonBuilderContext(__node, __context.factory, __context.mapper).apply {
                        // When project is null, the node stays an empty object and is still sent.
                        project?.let { jsonify_ProjectIdentifier(it, this, __service.registry) }
                    }
                    // If the nested node is not attached through nodeSetter, the "project" key
                    // never reaches the request.
                    __context.nodeSetter(__node)
                }
                (jobId).let { put("jobId", it) }
                putContext("branch").let { __context ->
                    val __node = __context.factory.objectNode()
                    JsonBuilderContext(__node, __context.factory, __context.mapper).apply {
                        // When branch is null, "branch" is sent as an empty object rather than
                        // being left out.
                        branch?.let { jsonify_Branch(it, this, __service.registry) }
                    }
                    __context.nodeSetter(__node)
                }
            }
            // The request body is the root node wrapped as a JsonObject.
            JsonObjectWrapper(__builder)
        }
        // Answer parsing is handled by parse_CurrentJobRevisionDTO with the service registry. This
        // is the only call here that uses makeCall, not makeCallNotNull, so a null result is
        // allowed.
        __service.makeCall("JobService", "currentJobRevision", __json, true) { __response, __registry ->
            parse_CurrentJobRevisionDTO(__response, __registry)
        }
    }

    override suspend fun executionNumber(projectKey: ProjectKey, jobId: String) = __decorator.decorateApiCall {
        val __factory = JsonNodeFactory(false)
        val __json: JsonObject = __factory.objectNode().let { __builder ->
            JsonBuilderContext(
                __builder,
                __factory,
                jsonTreeParser
            ).apply {
                putContext("projectKey").let { __context ->
                    val __node = __context.factory.objectNode()
                    JsonBuilderContext(__node, __context.factory, __context.mapper).apply {
                        projectKey?.let { jsonify_ProjectKey(it, this, __service.registry) }
                    }
                    __context.nodeSetter(__node)
                }
                (jobId).let { put("jobId", it) }
            }
            JsonObjectWrapper(__builder)
        }
        // makeCallNotNull takes a result that must be present. The response is read as a Long, and
        // the registry goes unused because a scalar needs no DTO lookup.
        __service.makeCallNotNull("JobService", "executionNumber", __json, true) { __response, _ ->
            __response.asLong()
        }
    }

    override suspend fun exists(jobId: String, branch: Branch) = __decorator.decorateApiCall {
        val __factory = JsonNodeFactory(false)
        val __json: JsonObject = __factory.objectNode().let { __builder ->
            JsonBuilderContext(
                __builder,
                __factory,
                jsonTreeParser
            ).apply {
                (jobId).let { put("jobId", it) }
                putContext("branch").let { __context ->
                    val __node = __context.factory.objectNode()
                    JsonBuilderContext(__node, __context.factory, __context.mapper).apply {
                        branch?.let { jsonify_Branch(it, this, __service.registry) }
                    }
                    __context.nodeSetter(__node)
                }
            }
            JsonObjectWrapper(__builder)
        }
        // The answer is a plain boolean, so, as with executionNumber, no registry lookup is
        // needed.
        __service.makeCallNotNull("JobService", "exists", __json, true) { __response, _ ->
            __response.asBoolean()
        }
    }

}
