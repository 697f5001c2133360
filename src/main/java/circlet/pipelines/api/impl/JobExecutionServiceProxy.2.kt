package circlet.pipelines.api.impl

import circlet.pipelines.api.ExecutionDetailsStatusChangedEvent
import circlet.pipelines.api.JobExecutionDetailsDTO
import circlet.pipelines.api.JobExecutionService
import circlet.pipelines.api.ParameterDTO
import circlet.pipelines.types.StepWorkersCompatibilityDTO
import circlet.platform.api.FluxId
import circlet.platform.api.InitializedChannel
import circlet.platform.api.PacketMeta
import circlet.platform.client.ApiDecorator
import circlet.platform.client.channel
import libraries.coroutines.extra.LifetimeSource
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode
import runtime.reactive.Maybe

// Forwards execution compatibility, execution details channel and parameters snapshot
// requests to the API service through the decorator.
internal class JobExecutionServiceProxy(private val __decorator: ApiDecorator) : JobExecutionService {
    /**
     * The result may be absent (Maybe) or null, so callers must handle both.
     */
    public override suspend fun executionCompatibility(jobExecutionId: String): Maybe<List<StepWorkersCompatibilityDTO>?> {
        return __decorator.decorateApiCall {
            __service.makeCallNotNull("JobExecutionService", "executionCompatibility", JsonObjectWrapper(jsonObjectNode{put("jobExecutionId", jobExecutionId)}), true, null, executionCompatibilityCallback())
        }
    }
    public override suspend fun executionDetailsChannel(lifetime: LifetimeSource, jobExecutionId: String): InitializedChannel<ExecutionDetailsStatusChangedEvent, JobExecutionDetailsDTO> {
        return __decorator.decorateApiCall {
            // A fresh id from __service.nextId() per call keeps concurrent channels for the same
            // job from sharing a flux.
            val fluxId = FluxId<ExecutionDetailsStatusChangedEvent>("JobExecutionService::executionDetailsChannel/${__service.nextId()}")
            // The channel is built before the initial call, and both carry the same fluxId in
            // PacketMeta, so pushed events can be routed to this channel.
            return@decorateApiCall InitializedChannel(
                channel<ExecutionDetailsStatusChangedEvent>(fluxId, __service, lifetime, executionDetailsChannelCallback(this@JobExecutionServiceProxy)),
                __service.makeCallNotNull("flux/JobExecutionService", "executionDetailsChannel", JsonObjectWrapper(jsonObjectNode{put("jobExecutionId", jobExecutionId)}), false, PacketMeta(null, fluxId.fluxId), executionDetailsInitialCallback())
            )
        }
    }
    public override suspend fun executionParametersSnapshot(stepExecutionId: String): List<ParameterDTO> {
        return __decorator.decorateApiCall {
            __service.makeCallNotNull("JobExecutionService", "executionParametersSnapshot", JsonObjectWrapper(jsonObjectNode{put("stepExecutionId", stepExecutionId)}), true, null, executionParametersSnapshotCallback())
        }
    }
}
