package circlet.pipelines.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

import circlet.pipelines.api.ComputeTaskLogService
import circlet.platform.client.ApiService
import circlet.pipelines.api.ComputeTaskExecutionService
import circlet.pipelines.api.LogsDTO
import circlet.pipelines.api.NewLogsEvent
import circlet.pipelines.api.ServiceContainerQuery
import circlet.platform.api.FluxId
import circlet.platform.api.InitializedChannel
import circlet.platform.api.PacketMeta
import circlet.platform.client.ApiDecorator
import circlet.platform.client.channel
import circlet.platform.client.circlet.platform.client.check
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import libraries.coroutines.extra.LifetimeSource
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser


/**
 * Each call creates a new proxy over this ApiService with its decorators.
 */
fun ApiService.computeTaskLogService(): ComputeTaskLogService =
ComputeTaskLogServiceProxy(this, ComputeTaskLogServiceApiDecorators)

/**
 * Client-side proxy for ComputeTaskLogService; every method sends its arguments as a JSON object
 * to the "flux/ComputeTaskLogService" endpoint and returns the first log batch together with a
 * live channel for later events.
 */
internal class ComputeTaskLogServiceProxy(
    val __service: ApiService,
    val __decorator: ApiDecorator
) : ComputeTaskLogService {
    init {
        // Registers this interface's version hash with the service once per proxy instance.
        __service.registerVersion("ComputeTaskLogService", "15f47f78660050441ee42adc319c748f2c43e301")
    }

    override suspend fun getComputeExecutionTail(
        lifetime: LifetimeSource,
        computeTaskId: String,
        size: Int
    ): InitializedChannel<NewLogsEvent, LogsDTO> {
        // All work runs inside decorateApiCall, so the decorator wraps the checks, channel setup
        // and the call alike.
        return __decorator.decorateApiCall {
            // A fresh factory and root node per call keep payloads independent across concurrent
            // calls.
            val __factory = JsonNodeFactory(false)
            val __root = __factory.objectNode()
            val __arg = JsonBuilderContext(__root, __factory, jsonTreeParser)
            __arg.put("computeTaskId", computeTaskId)
            __arg.put("size", size)
            val __payload = JsonObjectWrapper(__root)
            // The flux id embeds the method name plus a per-service counter, so each call gets a
            // distinct id; the channel and the call's PacketMeta must carry the same id, or pushed
            // events would not reach this channel.
            val __fluxId = FluxId<NewLogsEvent>("ComputeTaskLogService::getComputeExecutionTail/${__service.nextId()}")
            // The channel is opened before the call is made, so events the server pushes right
            // after answering are not missed; it is bound to the caller's lifetime.
            val __channel = channel(__fluxId, __service, lifetime, computeExecutionTailChannelHandler(this@ComputeTaskLogServiceProxy))
            // makeCallNotNull yields the initial LogsDTO; the false argument and the initial
            // parser are passed unchanged in every method here.
            val __result = __service.makeCallNotNull(
                "flux/ComputeTaskLogService",
                "getComputeExecutionTail",
                __payload,
                false,
                PacketMeta(fluxId = __fluxId.fluxId),
                computeExecutionTailInitial()
            )
            // Pairs the subscription channel with the initial result, so callers get current logs
            // and subsequent NewLogsEvent updates together.
            InitializedChannel(
                __channel,
                __result
            )
        }
    }

    override suspend fun getComputeServiceTail(
        lifetime: LifetimeSource,
        computeTaskId: String,
        stepExecutionId: String,
        query: ServiceContainerQuery,
        size: Int
    ): InitializedChannel<NewLogsEvent, LogsDTO> {
        return __decorator.decorateApiCall {
            // Service and action tails need the HostActionSupport flag on the connected server;
            // the check runs first, so no channel or request is built when the flag is absent.
            check(ComputeTaskExecutionService.Flags.HostActionSupport, __service)
            val __factory = JsonNodeFactory(false)
            val __root = __factory.objectNode()
            val __arg = JsonBuilderContext(__root, __factory, jsonTreeParser)
            __arg.put("computeTaskId", computeTaskId)
            __arg.put("stepExecutionId", stepExecutionId)
            // The query is serialized into its own object node under "query", sharing the parent's
            // node factory and mapper, and attached through the setter only once filled.
            run {
                val __args = __arg.putContext("query")
                val __arr = __args.factory.objectNode()
                val __argi = JsonBuilderContext(__arr, __args.factory, __args.mapper)
                query.jsonify_ServiceContainerQuery(__argi, __service.registry)
                __args.nodeSetter(__arr)
            }
            __arg.put("size", size)
            val __payload = JsonObjectWrapper(__root)
            val __fluxId = FluxId<NewLogsEvent>("ComputeTaskLogService::getComputeServiceTail/${__service.nextId()}")
            val __channel = channel(__fluxId, __service, lifetime, computeServiceTailChannelHandler(this@ComputeTaskLogServiceProxy))
            val __result = __service.makeCallNotNull(
                "flux/ComputeTaskLogService",
                "getComputeServiceTail",
                __payload,
                false,
                PacketMeta(fluxId = __fluxId.fluxId),
                computeServiceTailInitial()
            )
            InitializedChannel(
                __channel,
                __result
            )
        }
    }

    override suspend fun getComputeStepActionTail(
        lifetime: LifetimeSource,
        computeTaskId: String,
        stepExecutionId: String,
        actionId: String,
        size: Int
    ): InitializedChannel<NewLogsEvent, LogsDTO> {
        return __decorator.decorateApiCall {
            check(ComputeTaskExecutionService.Flags.HostActionSupport, __service)
            val __factory = JsonNodeFactory(false)
            val __root = __factory.objectNode()
            val __arg = JsonBuilderContext(__root, __factory, jsonTreeParser)
            __arg.put("computeTaskId", computeTaskId)
            __arg.put("stepExecutionId", stepExecutionId)
            __arg.put("actionId", actionId)
            __arg.put("size", size)
            val __payload = JsonObjectWrapper(__root)
            val __fluxId = FluxId<NewLogsEvent>("ComputeTaskLogService::getComputeStepActionTail/${__service.nextId()}")
            val __channel = channel(__fluxId, __service, lifetime, computeStepActionTailChannelHandler(this@ComputeTaskLogServiceProxy))
            val __result = __service.makeCallNotNull(
                "flux/ComputeTaskLogService",
                "getComputeStepActionTail",
                __payload,
                false,
                PacketMeta(fluxId = __fluxId.fluxId),
                computeStepActionTailInitial()
            )
            InitializedChannel(
                __channel,
                __result
            )
        }
    }

    override suspend fun getComputeStepTail(
        lifetime: LifetimeSource,
        computeTaskId: String,
        stepExecutionId: String,
        size: Int
    ): InitializedChannel<NewLogsEvent, LogsDTO> {
        return __decorator.decorateApiCall {
            val __factory = JsonNodeFactory(false)
            val __root = __factory.objectNode()
            val __arg = JsonBuilderContext(__root, __factory, jsonTreeParser)
            __arg.put("computeTaskId", computeTaskId)
            __arg.put("stepExecutionId", stepExecutionId)
            __arg.put("size", size)
            val __payload = JsonObjectWrapper(__root)
            val __fluxId = FluxId<NewLogsEvent>("ComputeTaskLogService::getComputeStepTail/${__service.nextId()}")
            val __channel = channel(__fluxId, __service, lifetime, computeStepTailChannelHandler(this@ComputeTaskLogServiceProxy))
            val __result = __service.makeCallNotNull(
                "flux/ComputeTaskLogService",
                "getComputeStepTail",
                __payload,
                false,
                PacketMeta(fluxId = __fluxId.fluxId),
                computeStepTailInitial()
            )
            InitializedChannel(
                __channel,
                __result
            )
        }
    }
}


private fun computeExecutionTailChannelHandler(proxy: ComputeTaskLogServiceProxy): suspend CallContext.(JsonElement) -> NewLogsEvent =
    { json -> json.parse_NewLogsEvent(this) }

private fun computeExecutionTailInitial(): suspend (JsonElement, CallContext) -> LogsDTO = { json, context -> json.parse_LogsDTO(context) }

private fun computeServiceTailChannelHandler(proxy: ComputeTaskLogServiceProxy): suspend CallContext.(JsonElement) -> NewLogsEvent =
    { json -> json.parse_NewLogsEvent(this) }

private fun computeServiceTailInitial(): suspend (JsonElement, CallContext) -> LogsDTO = { json, context -> json.parse_LogsDTO(context) }

private fun computeStepActionTailChannelHandler(proxy: ComputeTaskLogServiceProxy): suspend CallContext.(JsonElement) -> NewLogsEvent =
    { json -> json.parse_NewLogsEvent(this) }

private fun computeStepActionTailInitial(): suspend (JsonElement, CallContext) -> LogsDTO = { json, context -> json.parse_LogsDTO(context) }

private fun computeStepTailChannelHandler(proxy: ComputeTaskLogServiceProxy): suspend CallContext.(JsonElement) -> NewLogsEvent =
    { json -> json.parse_NewLogsEvent(this) }

private fun computeStepTailInitial(): suspend (JsonElement, CallContext) -> LogsDTO = { json, context -> json.parse_LogsDTO(context) }
