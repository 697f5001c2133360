package circlet.pipelines.api.impl

import circlet.pipelines.api.JobExecutionService
import circlet.pipelines.api.WorkerExecutionHistoryDTO
import circlet.pipelines.api.WorkerExecutionStepStatusChangedEvent
import circlet.platform.api.FluxId
import circlet.platform.api.PacketMeta
import circlet.platform.client.ApiDecorator
import circlet.platform.client.channel
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import kotlinx.coroutines.channels.ReceiveChannel
import libraries.coroutines.extra.LifetimeSource
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

// Client proxy for JobExecutionService: encodes the arguments as JSON and forwards each call
// to the API service through the decorator.
private class JobExecutionServiceProxy(private val __decorator: ApiDecorator) : JobExecutionService {
    suspend override fun workerStepExecutions(batchInfo: BatchInfo, workerId: String): WorkerExecutionHistoryDTO = __decorator.decorateApiCall {
        val __jnf = JsonNodeFactory(false)
        val __jr = __jnf.objectNode()
        val __jwc = JsonBuilderContext(__jr, __jnf, jsonTreeParser)
        val __payload = JsonObjectWrapper(__jr.apply {
                    // batchInfo is written as a nested object built in its own context, then
                    // attached under its key by nodeSetter.
                    __jwc.putContext("batchInfo").apply {
                        val __objNode = factory.objectNode()
                        val __objCtx = JsonBuilderContext(__objNode, factory, mapper)
                        if (batchInfo != null) {
                            jsonify_BatchInfo(batchInfo, __objCtx, __service.registry)
                        }
                        nodeSetter(__objNode)
                    }
                    __jwc.put("workerId", workerId)
                })

        // The reply must be present and is parsed into WorkerExecutionHistoryDTO.
        __service.makeCallNotNull("JobExecutionService", "workerStepExecutions", __payload, true) { json, registry ->
            parse_WorkerExecutionHistoryDTO(json, registry)
        }
    }

    suspend override fun workerStepExecutionsChangedEvents(lifetime: LifetimeSource, workerId: String): ReceiveChannel<WorkerExecutionStepStatusChangedEvent> = __decorator.decorateApiCall {
        val __jnf = JsonNodeFactory(false)
        val __jr = __jnf.objectNode()
        val __jwc = JsonBuilderContext(__jr, __jnf, jsonTreeParser)
        val __payload = JsonObjectWrapper(__jr.apply {
                    __jwc.put("workerId", workerId)
                })

        // The flux id joins the service and method name with a fresh number from nextId, so two
        // subscriptions from the same client get different ids.
        val fluxId = FluxId<WorkerExecutionStepStatusChangedEvent>("JobExecutionService::workerStepExecutionsChangedEvents/" + __service.nextId())
        // The channel is bound to the caller's lifetime, and each incoming event is parsed with
        // the service registry.
        channel<WorkerExecutionStepStatusChangedEvent>(fluxId, __service, lifetime, { json ->
            parse_WorkerExecutionStepStatusChangedEvent(json, __service.registry)
        }).apply {
            // The subscription call runs inside apply, after the channel for this flux id exists,
            // so events sent back under that id have somewhere to arrive; PacketMeta carries the
            // id so they can be matched to this channel.
            __service.makeCall("flux/JobExecutionService", "workerStepExecutionsChangedEvents", __payload, false, PacketMeta(fluxId = fluxId.fluxId))
        }
    }
}
