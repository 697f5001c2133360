package circlet.pipelines.api.impl

import circlet.pipelines.api.ExecutionStepFinishStateDTO
import circlet.pipelines.api.JobExecutionService
import circlet.pipelines.api.StepExecutionContainerActionOverviewDTOBase
import circlet.pipelines.api.StepExecutionHostActionOverviewDTOBase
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

// Streaming channel calls of the job execution service: each builds its JSON payload, opens a
// flux channel and makes the remote call, and the results are wrapped together as an initialized channel.
private class JobExecutionServiceProxy(private val __decorator: ApiDecorator) : JobExecutionService {
  /**
   * Subscribes to one host action of a job execution. The channel ends with the given lifetime.
   */
  public override suspend fun executionStepActionOverviewChannel(lifetime: LifetimeSource, jobExecutionId: String,
      stepExecutionActionId: String): InitializedChannel<ExecutionStepFinishStateDTO,
      StepExecutionHostActionOverviewDTOBase> {
    // The channel is opened before the remote call, so no update sent right after the call is
    // accepted is missed.
    return __decorator.decorateApiCall {
      val _payloadNode = JsonNodeFactory.instance.objectNode()
      val _payloadContext = JsonBuilderContext(_payloadNode, JsonNodeFactory.instance, jsonTreeParser)
      // The field names must match the parameter names the server reads.
      _payloadContext.put("jobExecutionId", jobExecutionId)
      _payloadContext.put("stepExecutionActionId", stepExecutionActionId)
      val _payload: JsonObject = JsonObjectWrapper(_payloadNode)
      // The flux id pairs this call with its channel; the per-call counter keeps two concurrent
      // subscriptions to the same method apart.
      val fluxId = FluxId("JobExecutionService::executionStepActionOverviewChannel/${__service.nextId()}")
      // Updates pushed on the channel
      val channel = channel<JobExecutionService, ExecutionStepFinishStateDTO>(fluxId, __service, lifetime,
          { _update -> __service.parse<ExecutionStepFinishStateDTO>(_update) })
      // The meta carries the flux id so the server can route later updates to the channel opened
      // above.
      val meta = PacketMeta(null, fluxId.fluxId, 1, null)
      val _namespace = "flux/JobExecutionService"
      val _method = "executionStepActionOverviewChannel"
      // The call's own result is the channel's initial value
      val _result = __service.makeCallNotNull(_namespace, _method, _payload, false, meta, 
          { _json, _registry -> _registry.parse<StepExecutionHostActionOverviewDTOBase>(_json) })
      // The parser already yields this type; the cast only narrows the declared result of the
      // call.
      val initial = _result as StepExecutionHostActionOverviewDTOBase
      InitializedChannel(channel, initial)
    }
  }

  /**
   * Same as the host action channel, but a container action is identified by its step execution
   * and action meta ids.
   */
  public override suspend fun executionStepContainerActionOverviewChannel(lifetime: LifetimeSource,
      jobExecutionId: String, stepExecutionId: String, actionMetaId: String):
      InitializedChannel<ExecutionStepFinishStateDTO, StepExecutionContainerActionOverviewDTOBase> {
    return __decorator.decorateApiCall {
      val _payloadNode = JsonNodeFactory.instance.objectNode()
      val _payloadContext = JsonBuilderContext(_payloadNode, JsonNodeFactory.instance, jsonTreeParser)
      _payloadContext.put("jobExecutionId", jobExecutionId)
      _payloadContext.put("stepExecutionId", stepExecutionId)
      _payloadContext.put("actionMetaId", actionMetaId)
      val _payload: JsonObject = JsonObjectWrapper(_payloadNode)
      // The id is built from the method name, so it keeps two kinds of subscription separate as
      // well.
      val fluxId = FluxId("JobExecutionService::executionStepContainerActionOverviewChannel/${__service.nextId()}")
      // Updates pushed on the channel
      val channel = channel<JobExecutionService, ExecutionStepFinishStateDTO>(fluxId, __service, lifetime,
          { _update -> __service.parse<ExecutionStepFinishStateDTO>(_update) })
      val meta = PacketMeta(null, fluxId.fluxId, 1, null)
      val _namespace = "flux/JobExecutionService"
      val _method = "executionStepContainerActionOverviewChannel"
      // The call's own result is the channel's initial value
      val _result = __service.makeCallNotNull(_namespace, _method, _payload, false, meta, 
          { _json, _registry -> _registry.parse<StepExecutionContainerActionOverviewDTOBase>(_json) })
      val initial = _result as StepExecutionContainerActionOverviewDTOBase
      InitializedChannel(channel, initial)
    }
  }
}
