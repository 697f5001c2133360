package circlet.pipelines.api.impl

import com.fasterxml.jackson.databind.node.JsonNodeFactory

import runtime.json.JsonBuilderContext
import runtime.json.jsonTreeParser

/**
 * Client-side implementation of TracingService that encodes each call's arguments as a JSON object
 * and sends it through the ApiService.
 */
internal class TracingServiceProxy
constructor(
    val __service: circlet.platform.client.ApiService,
    val __decorator: circlet.platform.client.ApiDecorator
) : circlet.pipelines.api.TracingService {

    init {
        // Registers the interface version hash once per instance so calls are tied to this exact
        // TracingService signature.
        __service.registerVersion("TracingService", "37d8a166882445194e00e3a7f3ce94be7970e6ba")
    }

    override suspend fun findByComputeTaskId(computeTaskId: String): kotlin.collections.List<circlet.pipelines.api.TracingLine> {
        return __decorator.decorateApiCall {
            // A fresh factory and root node per call keeps payloads from sharing state between
            // concurrent calls.
            val factory = JsonNodeFactory(false)
            val rootNode = factory.objectNode()
            val context = JsonBuilderContext(rootNode, factory, jsonTreeParser)
            // The JSON key must match the parameter name the server reads; renaming it here breaks
            // the call.
            context.put("computeTaskId", computeTaskId)

            val _payload = runtime.json.JsonObjectWrapper(rootNode)
            // makeCallNotNull expects a non-null result; the lambda parses the response into a
            // list of TracingLine.
            __service.makeCallNotNull("TracingService", "findByComputeTaskId", _payload, true) { json, callContext ->
                json.parse_List_TracingLine(callContext)
            }
        }
    }

    override suspend fun findByJobExecutionId(jobExecutionId: String): kotlin.collections.List<circlet.pipelines.api.TracingLine> {
        return __decorator.decorateApiCall {
            val factory = JsonNodeFactory(false)
            val rootNode = factory.objectNode()
            val context = JsonBuilderContext(rootNode, factory, jsonTreeParser)
            context.put("jobExecutionId", jobExecutionId)

            val _payload = runtime.json.JsonObjectWrapper(rootNode)
            __service.makeCallNotNull("TracingService", "findByJobExecutionId", _payload, true) { json, callContext ->
                json.parse_List_TracingLine(callContext)
            }
        }
    }

    override suspend fun findByScriptEvaluationId(scriptEvaluationId: String): kotlin.collections.List<circlet.pipelines.api.TracingLine> {
        return __decorator.decorateApiCall {
            val factory = JsonNodeFactory(false)
            val rootNode = factory.objectNode()
            val context = JsonBuilderContext(rootNode, factory, jsonTreeParser)
            context.put("scriptEvaluationId", scriptEvaluationId)

            val _payload = runtime.json.JsonObjectWrapper(rootNode)
            __service.makeCallNotNull("TracingService", "findByScriptEvaluationId", _payload, true) { json, callContext ->
                json.parse_List_TracingLine(callContext)
            }
        }
    }

}
