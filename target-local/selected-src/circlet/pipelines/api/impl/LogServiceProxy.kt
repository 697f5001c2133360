package circlet.pipelines.api.impl

import circlet.pipelines.api.LogService
import circlet.platform.client.ApiService
import circlet.pipelines.api.LogsDTO
import circlet.pipelines.api.NewLogsEvent
import circlet.pipelines.api.ServiceContainerQuery
import circlet.platform.api.FluxId
import circlet.platform.api.InitializedChannel
import circlet.platform.api.PacketMeta
import circlet.platform.client.ApiDecorator
import circlet.platform.client.channel
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import libraries.coroutines.extra.LifetimeSource
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.JsonValueBuilderContext
import runtime.json.jsonTreeParser


/**
 * Each call builds a new proxy over this ApiService, using the shared LogServiceApiDecorators to
 * wrap its calls.
 */
public fun ApiService.logService(): LogService = LogServiceProxy(this, LogServiceApiDecorators)

/**
 * Every method follows one pattern: build a JSON payload, open a channel keyed by a fresh flux id,
 * make the initial call, then pair the first response with the channel of later events.
 */
internal class LogServiceProxy(val __service: ApiService, val __decorator: ApiDecorator) : LogService {
    init {
        // Registers the version hash for this service name with the ApiService when the proxy is
        // created, before any call is made through it.
        __service.registerVersion("LogService", "f5b551c44359fa9b66c92049853df711a1374a19")
    }

    // Builds the request payload as a JSON object node.
    private inline fun buildJson(body: JsonBuilderContext.() -> Unit): JsonObject {
        // The false argument is Jackson's exact-BigDecimal flag; it is left off, so decimal values
        // may be normalized when written.
        val factory = JsonNodeFactory(false)
        val rootNode: ObjectNode = factory.objectNode()
        // The body writes its fields into rootNode, and the wrapper returned below holds that same
        // node.
        JsonBuilderContext(rootNode, factory, jsonTreeParser).body()
        return JsonObjectWrapper(rootNode)
    }

    override suspend
    fun getEvaluationTail(lifetime: LifetimeSource, evaluationId: String, size: Int): InitializedChannel<NewLogsEvent, LogsDTO> =
        __decorator.decorateApiCall {
            val _payload = buildJson {
                put("evaluationId", evaluationId)
                put("size", size)
            }
            // The per-call counter from nextId makes each flux id unique, so two tails opened on
            // the same method, for example on the same job, never share a channel.
            val fluxId = FluxId<NewLogsEvent>("LogService::getEvaluationTail/${__service.nextId()}")
            // The channel is opened before the initial call is made, so any event the server
            // pushes under this flux id right after the call is already routed here rather than
            // lost.
            val logsChannel = channel(fluxId, __service, lifetime) { json -> json.parse_NewLogsEvent(this) }
            // The same flux id goes in the packet meta; it is what ties the server's stream to the
            // channel opened above. The result is the first batch of logs, and the updates that
            // follow arrive through the channel.
            val initial: LogsDTO = __service.makeCallNotNull("flux/LogService", "getEvaluationTail", _payload, false, PacketMeta(fluxId = fluxId.fluxId)) { json, registry -> json.parse_LogsDTO(registry) }
            InitializedChannel(logsChannel, initial)
        }

    override suspend
    fun getJobTail(lifetime: LifetimeSource, jobExecutionId: String, size: Int): InitializedChannel<NewLogsEvent, LogsDTO> =
        __decorator.decorateApiCall {
            val _payload = buildJson {
                put("jobExecutionId", jobExecutionId)
                put("size", size)
            }
            val fluxId = FluxId<NewLogsEvent>("LogService::getJobTail/${__service.nextId()}")
            // The channel is bound to the caller's lifetime, so it ends when that lifetime ends.
            val logsChannel = channel(fluxId, __service, lifetime) { json -> json.parse_NewLogsEvent(this) }
            val initial: LogsDTO = __service.makeCallNotNull("flux/LogService", "getJobTail", _payload, false, PacketMeta(fluxId = fluxId.fluxId)) { json, registry -> json.parse_LogsDTO(registry) }
            InitializedChannel(logsChannel, initial)
        }

    override suspend
    fun getServiceTail(lifetime: LifetimeSource, jobExecutionId: String, stepExecutionId: String, query: ServiceContainerQuery, size: Int): InitializedChannel<NewLogsEvent, LogsDTO> =
        __decorator.decorateApiCall {
            val _payload = buildJson {
                put("jobExecutionId", jobExecutionId)
                put("stepExecutionId", stepExecutionId)
                // The query is written as a nested object node
                val queryContext: JsonValueBuilderContext = putContext("query")
                val queryNode: ObjectNode = queryContext.factory.objectNode()
                query.jsonify_ServiceContainerQuery(JsonBuilderContext(queryNode, queryContext.factory, queryContext.mapper), __service.registry)
                queryContext.nodeSetter(queryNode)
                // Field order only affects how the JSON is laid out; the server reads fields by
                // name.
                put("size", size)
            }
            val fluxId = FluxId<NewLogsEvent>("LogService::getServiceTail/${__service.nextId()}")
            val logsChannel = channel(fluxId, __service, lifetime) { json -> json.parse_NewLogsEvent(this) }
            val initial: LogsDTO = __service.makeCallNotNull("flux/LogService", "getServiceTail", _payload, false, PacketMeta(fluxId = fluxId.fluxId)) { json, registry -> json.parse_LogsDTO(registry) }
            InitializedChannel(logsChannel, initial)
        }

    override suspend
    fun getStepActionTail(lifetime: LifetimeSource, jobExecutionId: String, stepExecutionId: String, stepExecutionActionId: String, size: Int): InitializedChannel<NewLogsEvent, LogsDTO> =
        __decorator.decorateApiCall {
            val _payload = buildJson {
                put("jobExecutionId", jobExecutionId)
                put("stepExecutionId", stepExecutionId)
                put("stepExecutionActionId", stepExecutionActionId)
                put("size", size)
            }
            val fluxId = FluxId<NewLogsEvent>("LogService::getStepActionTail/${__service.nextId()}")
            val logsChannel = channel(fluxId, __service, lifetime) { json -> json.parse_NewLogsEvent(this) }
            val initial: LogsDTO = __service.makeCallNotNull("flux/LogService", "getStepActionTail", _payload, false, PacketMeta(fluxId = fluxId.fluxId)) { json, registry -> json.parse_LogsDTO(registry) }
            InitializedChannel(logsChannel, initial)
        }

    override suspend
    fun getStepTail(lifetime: LifetimeSource, jobExecutionId: String, stepExecutionId: String, size: Int): InitializedChannel<NewLogsEvent, LogsDTO> =
        __decorator.decorateApiCall {
            val _payload = buildJson {
                put("jobExecutionId", jobExecutionId)
                put("stepExecutionId", stepExecutionId)
                put("size", size)
            }
            val fluxId = FluxId<NewLogsEvent>("LogService::getStepTail/${__service.nextId()}")
            val logsChannel = channel(fluxId, __service, lifetime) { json -> json.parse_NewLogsEvent(this) }
            val initial: LogsDTO = __service.makeCallNotNull("flux/LogService", "getStepTail", _payload, false, PacketMeta(fluxId = fluxId.fluxId)) { json, registry -> json.parse_LogsDTO(registry) }
            InitializedChannel(logsChannel, initial)
        }

    override suspend
    fun getWorkerServiceLogsTail(lifetime: LifetimeSource, workerId: String, size: Int): InitializedChannel<NewLogsEvent, LogsDTO> =
        __decorator.decorateApiCall {
            val _payload = buildJson {
                put("workerId", workerId)
                put("size", size)
            }
            val fluxId = FluxId<NewLogsEvent>("LogService::getWorkerServiceLogsTail/${__service.nextId()}")
            val logsChannel = channel(fluxId, __service, lifetime) { json -> json.parse_NewLogsEvent(this) }
            val initial: LogsDTO = __service.makeCallNotNull("flux/LogService", "getWorkerServiceLogsTail", _payload, false, PacketMeta(fluxId = fluxId.fluxId)) { json, registry -> json.parse_LogsDTO(registry) }
            InitializedChannel(logsChannel, initial)
        }
}
