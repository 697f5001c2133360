package circlet.pipelines.api.impl

import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectKey
import circlet.pipelines.api.CheckoutRevisionDTO
import circlet.pipelines.api.JobParameter
import circlet.pipelines.api.JobService
import circlet.pipelines.types.Branch
import circlet.pipelines.types.LaunchResult
import circlet.platform.client.ApiDecorator
import circlet.platform.client.circlet.platform.client.check
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

/**
 * Proxies JobService over the wire: each method serializes its arguments into a JSON object keyed
 * by parameter name and sends it under the "JobService" service identifier.
 */
internal class JobServiceProxy(
        private val __decorator: ApiDecorator
) : JobService {

    override suspend fun resetExecutionNumber(
            projectKey: ProjectKey,
            jobId: String,
            executionNumber: Long
    ) {
        __decorator.decorateApiCall<Unit> {
            // The request body is built as a Jackson tree and wrapped once, so field order follows
            // the put calls: projectKey, jobId, executionNumber.
            val factory = JsonNodeFactory(false)
            val node = factory.objectNode()
            val root = JsonBuilderContext(node, factory, jsonTreeParser)
            // Each nested value gets its own object node and builder context; nodeSetter attaches
            // the finished node under the field name opened by putContext.
            root.putContext("projectKey").also {
                val objectNode = it.factory.objectNode()
                val ctx = JsonBuilderContext(objectNode, it.factory, it.mapper)
                projectKey?.let { key -> key.jsonify_ProjectKey(ctx, __service.registry) }
                it.nodeSetter(objectNode)
            }
            root.put("jobId", jobId)
            root.put("executionNumber", executionNumber)
            // The call is marked batchable, so it may be grouped with other batchable calls.
            __service.makeCall(
                serviceIdentifier = "JobService",
                function = "resetExecutionNumber",
                joElement = JsonObjectWrapper(node),
                batchable = true
            )
        }
    }

    override suspend fun start(
            project: ProjectIdentifier,
            jobId: String,
            branch: Branch,
            parameters: List<JobParameter>?,
            checkoutRevisions: List<CheckoutRevisionDTO>?
    ): LaunchResult {
        return __decorator.decorateApiCall<LaunchResult> {
            val factory = JsonNodeFactory(false)
            val node = factory.objectNode()
            val root = JsonBuilderContext(node, factory, jsonTreeParser)
            root.putContext("project").also {
                val objectNode = it.factory.objectNode()
                val ctx = JsonBuilderContext(objectNode, it.factory, it.mapper)
                project?.let { identifier -> identifier.jsonify_ProjectIdentifier(ctx, __service.registry) }
                it.nodeSetter(objectNode)
            }
            root.put("jobId", jobId)
            root.putContext("branch").also {
                val objectNode = it.factory.objectNode()
                val ctx = JsonBuilderContext(objectNode, it.factory, it.mapper)
                branch?.let { value -> value.jsonify_Branch(ctx, __service.registry) }
                it.nodeSetter(objectNode)
            }
            // A null list leaves "parameters" out of the request, while an empty list sends an
            // empty array; the two are distinct on the wire.
            parameters?.let { list ->
                val arrayNode = root.__factory.arrayNode()
                // The array is attached to the root before it is filled, so elements pushed
                // through the array context land in the request body.
                root.__node.set<JsonNode>("parameters", arrayNode)
                JsonArrayBuilderContext(
                        arrayNode,
                        root.__factory,
                        root.__mapper
                ).also { arrayCtx -> list.forEach { parameter ->
                    arrayCtx.pushContext().also {
                        val objectNode = it.factory.objectNode()
                        val ctx = JsonBuilderContext(objectNode, it.factory, it.mapper)
                        parameter.jsonify_JobParameter(ctx, __service.registry)
                        it.nodeSetter(objectNode)
                    }
                } }
            }
            // The flag check runs before any checkoutRevisions field is written, so a server
            // lacking support fails the call here instead of receiving a field it cannot read;
            // omitting the list (null) skips the check entirely.
            checkoutRevisions?.let { list -> run {
                    // the server has to support the checkoutRevisions launch parameter
                    JobService.Flags.NewCheckoutRevisionLaunchParam.check(__service)
                    val arrayNode = root.__factory.arrayNode()
                    root.__node.set<JsonNode>("checkoutRevisions", arrayNode)
                    JsonArrayBuilderContext(
                        arrayNode,
                        root.__factory,
                        root.__mapper
                ).also { arrayCtx -> list.forEach { revision ->
                    arrayCtx.pushContext().also {
                        val objectNode = it.factory.objectNode()
                        val ctx = JsonBuilderContext(objectNode, it.factory, it.mapper)
                        revision.jsonify_CheckoutRevisionDTO(ctx, __service.registry)
                        it.nodeSetter(objectNode)
                    }
                } }
                    }
            }
            // makeCallNotNull is used with a nullable type argument, so a null LaunchResult from
            // the server is rejected rather than returned.
            val __ret = __service.makeCallNotNull<LaunchResult?>(
                serviceIdentifier = "JobService",
                function = "start",
                joElement = JsonObjectWrapper(node),
                batchable = true,
                mapperHolder = { json, registry -> json.parse_LaunchResult(registry) }
            )
            __ret
        }
    }
}
