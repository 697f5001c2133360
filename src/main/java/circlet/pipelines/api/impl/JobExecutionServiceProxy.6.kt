package circlet.pipelines.api.impl

import circlet.client.api.ProjectIdentifier
import circlet.pipelines.api.ExecutionStatusChangedEvent
import circlet.pipelines.api.JobExecutionDTO
import circlet.pipelines.api.JobExecutionService
import circlet.pipelines.api.JobExecutionStepStatusesDTO
import circlet.pipelines.api.JobTriggerType
import circlet.pipelines.common.api.ExecutionStatus
import circlet.pipelines.types.Branch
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

/**
 * Client proxy for [JobExecutionService]; every call is routed through the API decorator.
 */
internal class JobExecutionServiceProxy(private val __decorator: ApiDecorator) : JobExecutionService {
    override suspend fun executionStepsStatsChannel2(
        lifetime: LifetimeSource,
        jobExecutionId: String
    ): InitializedChannel<JobExecutionStepStatusesDTO, JobExecutionStepStatusesDTO> = __decorator.decorateApiCall {
        val _jobExecutionId = jobExecutionId
        // JsonNodeFactory(false) keeps decimal values as given instead of normalizing them.
        val __factory = JsonNodeFactory(false)
        val __rootJson = __factory.objectNode()
        val __objectContext = JsonBuilderContext(__rootJson, __factory, jsonTreeParser)
        __objectContext.put("jobExecutionId", _jobExecutionId)
        val __params: JsonObject = JsonObjectWrapper(__rootJson)
        // The id gets a fresh suffix from nextId() on each call, so two subscriptions to the same
        // execution never share a flux.
        val fluxId = FluxId("JobExecutionService::executionStepsStatsChannel2/${this@JobExecutionServiceProxy.`__service`.nextId()}")
        // The channel is opened under the same flux id before the initial call, so updates the
        // server pushes for that id have a handler from the start.
        val channel = channel(
            fluxId, this@JobExecutionServiceProxy.`__service`, lifetime, executionStepsStatsChannelHandler(
                this@JobExecutionServiceProxy
            )
        )

        // The packet carries the flux id so the server can tie later updates to this channel; the
        // returned initial value becomes the channel's starting state.
        val __result = this@JobExecutionServiceProxy.`__service`.makeCallNotNull(
            "flux/JobExecutionService",
            "executionStepsStatsChannel2",
            __params,
            false,
            PacketMeta(fluxId = fluxId.fluxId),
            executionStepsStatsChannelInitial()
        )
        InitializedChannel(channel, __result)
    }

    override suspend fun executions(
        lifetime: LifetimeSource,
        project: ProjectIdentifier,
        jobId: String,
        branchFilter: Branch?,
        statusFilter: ExecutionStatus?,
        jobTriggerFilter: JobTriggerType?,
        limit: Int
    ): InitializedChannel<ExecutionStatusChangedEvent, List<JobExecutionDTO>> =
        __decorator.decorateApiCall {
            val _jobId = jobId
            val __factory = JsonNodeFactory(false)
            val __rootJson = __factory.objectNode()
            val __objectContext = JsonBuilderContext(__rootJson, __factory, jsonTreeParser)
            // "project" is written as a nested JSON object
            val __context_project = __objectContext.putContext("project")
            val __projectNode = __context_project.factory.objectNode()
            jsonify_ProjectIdentifier(
                project,
                JsonBuilderContext(__projectNode, __context_project.factory, __context_project.mapper),
                this@JobExecutionServiceProxy.`__service`.registry
            )
            // The nested object is attached only after jsonify_ProjectIdentifier has filled it.
            __context_project.nodeSetter(__projectNode)
            __objectContext.put("jobId", _jobId)
            val _branchFilter = branchFilter
            // Null filters are left out of the request entirely rather than sent as JSON null.
            if (_branchFilter != null) {
                val __context_branchFilter = __objectContext.putContext("branchFilter")
                val __branchFilterNode = __context_branchFilter.factory.objectNode()
                jsonify_Branch(
                    _branchFilter,
                    JsonBuilderContext(__branchFilterNode, __context_branchFilter.factory, __context_branchFilter.mapper),
                    this@JobExecutionServiceProxy.`__service`.registry
                )
                __context_branchFilter.nodeSetter(__branchFilterNode)
            }
            val _statusFilter = statusFilter
            // Unlike branch and project, the status is written straight into its context with no
            // nested object built first.
            if (_statusFilter != null) {
                val __context_statusFilter = __objectContext.putContext("statusFilter")
                jsonify_ExecutionStatus(_statusFilter, __context_statusFilter, this@JobExecutionServiceProxy.`__service`.registry)
            }
            val _jobTriggerFilter = jobTriggerFilter
            if (_jobTriggerFilter != null) {
                val __context_jobTriggerFilter = __objectContext.putContext("jobTriggerFilter")
                jsonify_JobTriggerType(_jobTriggerFilter, __context_jobTriggerFilter, this@JobExecutionServiceProxy.`__service`.registry)
            }
            val _limit = limit
            // The limit is sent as given; no range check is done here.
            __objectContext.put("limit", _limit)
            val __params: JsonObject = JsonObjectWrapper(__rootJson)
            // Each executions call also gets its own flux id, so separate filters run as
            // independent channels.
            val fluxId = FluxId("JobExecutionService::executions/${this@JobExecutionServiceProxy.`__service`.nextId()}")
            val channel = channel(
                fluxId,
                this@JobExecutionServiceProxy.`__service`,
                lifetime,
                executionsChannelHandler(this@JobExecutionServiceProxy)
            )

            val __result = this@JobExecutionServiceProxy.`__service`.makeCallNotNull(
                "flux/JobExecutionService",
                "executions",
                __params,
                false,
                PacketMeta(fluxId = fluxId.fluxId),
                executionsInitial()
            )
            // The result pairs the live event channel with the initial list of executions.
            InitializedChannel(channel, __result)
        }

}
