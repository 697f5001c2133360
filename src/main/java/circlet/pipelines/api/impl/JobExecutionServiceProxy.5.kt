package circlet.pipelines.api.impl

import circlet.pipelines.api.ExecutionDTOBase
import circlet.pipelines.api.ExecutionStepFinishStateDTO
import circlet.pipelines.api.JobExecutionService
import circlet.pipelines.api.StepExecutionOverviewDTOBase
import circlet.platform.api.FluxId
import circlet.platform.api.InitializedChannel
import circlet.platform.api.PacketMeta
import circlet.platform.client.ApiDecorator
import circlet.platform.client.channel
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import libraries.coroutines.extra.LifetimeSource
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

// Client-side proxy for JobExecutionService; every call is sent through the API decorator.
private class JobExecutionServiceProxy(private val __decorator: ApiDecorator) : JobExecutionService {


    override suspend fun executionStepOverviewChannelV2(lifetime: LifetimeSource, jobExecutionId: String, stepExecutionId: String): InitializedChannel<ExecutionStepFinishStateDTO, StepExecutionOverviewDTOBase?> = __decorator.decorateApiCall {
        // The request body is a JSON object keyed by parameter name.
        val __p: JsonObject = JsonObjectWrapper(JsonNodeFactory(false).let { __factory ->
            __factory.objectNode().also { __packet ->
                with(JsonBuilderContext(__packet, __factory, jsonTreeParser)) {
                    put("jobExecutionId", jobExecutionId)
                    put("stepExecutionId", stepExecutionId)
                }
            }
        })
        // The flux id joins the method name with a fresh per-service id, so two subscriptions to
        // the same step never share an id.
        val __fluxId = FluxId("JobExecutionService::executionStepOverviewChannelV2/" + __service.nextId())
        // Updates on this channel carry ExecutionStepFinishStateDTO, while the initial value is a
        // possibly null StepExecutionOverviewDTOBase.
        val __channel = channel<ExecutionStepFinishStateDTO, StepExecutionOverviewDTOBase?>(__fluxId, __service, lifetime, executionStepOverviewChannelV2Channel(this@JobExecutionServiceProxy))

        // The initial state is requested with the flux id in its packet meta, tying the server's
        // first reply to the channel registered just above; that channel must exist before this
        // call so no update can arrive unrouted.
        val initial = __service.makeCallNotNull("flux/JobExecutionService", "executionStepOverviewChannelV2", __p, false, PacketMeta(fluxId = __fluxId.fluxId), executionStepOverviewChannelV2Initial())
        InitializedChannel(__channel, initial)
    }

    override suspend fun executionStepsChannelV2(lifetime: LifetimeSource, jobExecutionId: String): InitializedChannel<List<ExecutionDTOBase.Step>, List<ExecutionDTOBase.Step>> = __decorator.decorateApiCall {
        val __p: JsonObject = JsonObjectWrapper(JsonNodeFactory(false).let { __factory ->
            __factory.objectNode().also { __packet ->
                with(JsonBuilderContext(__packet, __factory, jsonTreeParser)) {
                    put("jobExecutionId", jobExecutionId)
                }
            }
        })
        val __fluxId = FluxId("JobExecutionService::executionStepsChannelV2/" + __service.nextId())
        val __channel = channel<List<ExecutionDTOBase.Step>, List<ExecutionDTOBase.Step>>(__fluxId, __service, lifetime, executionStepsChannelV2Channel(this@JobExecutionServiceProxy))

        // Uses the same ordering as the step overview channel: register the channel under the flux
        // id first, then fetch the initial step list.
        val initial = __service.makeCallNotNull("flux/JobExecutionService", "executionStepsChannelV2", __p, false, PacketMeta(fluxId = __fluxId.fluxId), executionStepsChannelV2Initial())
        InitializedChannel(__channel, initial)
    }

    override suspend fun executionStepsCount(jobExecutionId: String): Int = __decorator.decorateApiCall {
        val __p: JsonObject = JsonObjectWrapper(JsonNodeFactory(false).let { __factory ->
            __factory.objectNode().also { __packet ->
                with(JsonBuilderContext(__packet, __factory, jsonTreeParser)) {
                    put("jobExecutionId", jobExecutionId)
                }
            }
        })
        // A plain call on the "JobExecutionService" path with no flux id, since a count is a
        // single value with no update stream.
        val result: Int = (__service).makeCallNotNull("JobExecutionService", "executionStepsCount", __p, true, parser = executionStepsCountResult1())
        result
    }

}
