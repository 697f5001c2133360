package circlet.pipelines.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

import circlet.pipelines.api.ComputeTaskExecutionService
import circlet.platform.client.ApiService
import circlet.pipelines.api.ExecutionDTOBase
import circlet.pipelines.api.ExecutionStepFinishStateDTO
import circlet.pipelines.api.ServiceExecutionOverviewDTOBase
import circlet.pipelines.api.StepExecutionHostActionOverviewDTOBase
import circlet.pipelines.api.StepExecutionOverviewDTOBase
import circlet.platform.api.FluxId
import circlet.platform.api.InitializedChannel
import circlet.platform.api.PacketMeta
import circlet.platform.client.ApiDecorator
import circlet.platform.client.channel
import circlet.platform.client.circlet.platform.client.check
import libraries.coroutines.extra.LifetimeSource
import runtime.json.jsonObjectNode


/**
 * Each call creates a new proxy over this ApiService with its decorators.
 */
fun ApiService.computeTaskExecutionService(): ComputeTaskExecutionService =
ComputeTaskExecutionServiceProxy(this, ComputeTaskExecutionServiceApiDecorators)

/**
 * Every call runs inside the decorator, so its wrapping applies to both one-shot calls and channel
 * subscriptions.
 */
internal class ComputeTaskExecutionServiceProxy(
    val __service: ApiService,
    val __decorator: ApiDecorator
) : ComputeTaskExecutionService {
    /**
     * makeCallNotNull means an ok reply must parse into a non-null overview.
     */
    override suspend fun executionServiceOverviewV2(computeTaskId: String, stepExecutionId: String, serviceExecutionId: String): ServiceExecutionOverviewDTOBase  =
        __decorator.decorateApiCall {
            val _payload = jsonObjectNode {
                put("computeTaskId", computeTaskId)
                put("stepExecutionId", stepExecutionId)
                put("serviceExecutionId", serviceExecutionId)
            }
            // The trailing true is passed only by this one-shot call; the three flux calls pass
            // false.
            __service.makeCallNotNull<ServiceExecutionOverviewDTOBase>("ComputeTaskExecutionService", "executionServiceOverviewV2", _payload, true) { json, context ->
                json.parse_ServiceExecutionOverviewDTOBase(context)
            }
        }

    override suspend fun executionStepHostActionOverviewChannelV2(lifetime: LifetimeSource, computeTaskId: String, stepExecutionActionId: String): InitializedChannel<ExecutionStepFinishStateDTO, StepExecutionHostActionOverviewDTOBase>  =
        __decorator.decorateApiCall {
            // Checked before any payload is built, so a service without host action support fails
            // here and no flux call is sent.
            check(ComputeTaskExecutionService.Flags.HostActionSupport, __service)
            val _payload = jsonObjectNode {
                put("computeTaskId", computeTaskId)
                put("stepExecutionActionId", stepExecutionActionId)
            }
            // The flux id carries a fresh service id so concurrent subscriptions to this channel
            // never share a stream; the same id goes into the initial call's PacketMeta to tie the
            // first response to this channel.
            val fluxId = FluxId<ExecutionStepFinishStateDTO>("ComputeTaskExecutionService::executionStepHostActionOverviewChannelV2/${__service.nextId()}")
            // The channel is registered before the initial call is made, with ordinal 1 on that
            // call, so updates arriving right after the first response reach an already attached
            // channel.
            InitializedChannel(
                channel(fluxId, __service, lifetime, executionStepHostActionOverviewChannelV2Channel(this)),
                __service.makeCallNotNull("flux/ComputeTaskExecutionService", "executionStepHostActionOverviewChannelV2", _payload, false, meta = PacketMeta(fluxId = fluxId.fluxId), parse = executionStepHostActionOverviewChannelV2Initial())
            )
        }

    override suspend fun executionStepOverviewChannelV2(lifetime: LifetimeSource, computeTaskId: String, stepExecutionId: String): InitializedChannel<ExecutionStepFinishStateDTO, StepExecutionOverviewDTOBase>  =
        __decorator.decorateApiCall {
            val _payload = jsonObjectNode {
                put("computeTaskId", computeTaskId)
                put("stepExecutionId", stepExecutionId)
            }
            val fluxId = FluxId<ExecutionStepFinishStateDTO>("ComputeTaskExecutionService::executionStepOverviewChannelV2/${__service.nextId()}")
            InitializedChannel(
                channel(fluxId, __service, lifetime, executionStepOverviewChannelV2Channel(this)),
                __service.makeCallNotNull(
                    "flux/ComputeTaskExecutionService",
                    "executionStepOverviewChannelV2",
                    _payload,
                    false,
                    meta = PacketMeta(fluxId = fluxId.fluxId),
                    parse = executionStepOverviewChannelV2Initial()
                )
            )
        }

    /**
     * Both the initial value and later updates are full step lists for the compute task.
     */
    override suspend fun executionStepsChannelV2(lifetime: LifetimeSource, computeTaskId: String): InitializedChannel<List<ExecutionDTOBase.Step>, List<ExecutionDTOBase.Step>>  =
        __decorator.decorateApiCall {
            val _payload = jsonObjectNode {
                put("computeTaskId", computeTaskId)
            }
            val fluxId = FluxId<List<ExecutionDTOBase.Step>>("ComputeTaskExecutionService::executionStepsChannelV2/${__service.nextId()}")
            InitializedChannel(
                channel(fluxId, __service, lifetime, executionStepsChannelV2Channel(this)),
                __service.makeCallNotNull(
                    "flux/ComputeTaskExecutionService",
                    "executionStepsChannelV2",
                    _payload,
                    false,
                    meta = PacketMeta(fluxId = fluxId.fluxId),
                    parse = executionStepsChannelV2Initial()
                )
            )
        }

    /**
     * Registers the service name with a fixed version hash when the proxy is constructed, before
     * any call through it.
     */
    init {
        __service.registerVersion(
            "ComputeTaskExecutionService",
            "a60ff25c3d419df6e72c6a1d593f0463d3aebcd1"
        )
    }
}


private fun executionStepHostActionOverviewChannelV2Channel(proxy: ComputeTaskExecutionServiceProxy): suspend CallContext.(JsonElement) -> ExecutionStepFinishStateDTO =
    { json -> json.parse_ExecutionStepFinishStateDTO(this) }

private fun executionStepHostActionOverviewChannelV2Initial(): suspend (JsonElement, CallContext) -> StepExecutionHostActionOverviewDTOBase = { json, context -> json.parse_StepExecutionHostActionOverviewDTOBase(context) }

private fun executionStepOverviewChannelV2Channel(proxy: ComputeTaskExecutionServiceProxy): suspend CallContext.(JsonElement) -> ExecutionStepFinishStateDTO =
    { json -> json.parse_ExecutionStepFinishStateDTO(this) }

private fun executionStepOverviewChannelV2Initial(): suspend (JsonElement, CallContext) -> StepExecutionOverviewDTOBase = { json, context -> json.parse_StepExecutionOverviewDTOBase(context) }

private fun executionStepsChannelV2Channel(proxy: ComputeTaskExecutionServiceProxy): suspend CallContext.(JsonElement) -> List<ExecutionDTOBase.Step> =
    { json -> json.parse_List_Step(this) }

private fun executionStepsChannelV2Initial(): suspend (JsonElement, CallContext) -> List<ExecutionDTOBase.Step> = { json, context -> json.parse_List_Step(context) }
