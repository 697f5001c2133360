package circlet.pipelines.api.impl

import circlet.client.api.ProjectIdentifier
import circlet.pipelines.api.JobExecutionDTO
import circlet.pipelines.api.JobExecutionService
import circlet.pipelines.api.JobTriggerType
import circlet.pipelines.api.ScheduledAheadJobExecutionDTO
import circlet.pipelines.common.api.ExecutionStatus
import circlet.pipelines.types.Branch
import circlet.platform.client.ApiDecorator
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode

/**
 * Client-side implementation of JobExecutionService: each method builds a JSON payload from its
 * arguments and sends it through the decorator's call wrapper, so the decorator sees every call.
 */
private class JobExecutionServiceProxy(
    private val __decorator: ApiDecorator
) : JobExecutionService {

    override suspend fun listExecutionDetails(
        project: ProjectIdentifier,
        jobId: String,
        branchFilter: Branch?,
        statusFilter: ExecutionStatus?,
        jobTriggerFilter: JobTriggerType?,
        batchInfo: BatchInfo
    ): Batch<JobExecutionDTO> = __decorator.decorateApiCall {
        val __payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
            "project".putValue { value { project?.let { jsonify_ProjectIdentifier(it, this, __service.registry) } } }
            // jobId is put as a plain value, while project and batchInfo are wrapped in value { }
            // and always present.
            put("jobId", jobId)
            // Optional filters are left out of the payload entirely when null, rather than sent as
            // null values.
            branchFilter?.let { "branchFilter".putValue { value { jsonify_Branch(it, this, __service.registry) } } }
            statusFilter?.let { "statusFilter".putValue { jsonify_ExecutionStatus(it, this, __service.registry) } }
            jobTriggerFilter?.let { "jobTriggerFilter".putValue { jsonify_JobTriggerType(it, this, __service.registry) } }
            "batchInfo".putValue { value { batchInfo?.let { jsonify_BatchInfo(it, this, __service.registry) } } }
        })
        // The call name strings must match the service and method names the server dispatches on;
        // makeCallNotNull expects a non-null result to parse.
        return@decorateApiCall __service.makeCallNotNull("JobExecutionService", "listExecutionDetails", __payload, true) { __json, __registry ->
            parse_Batch_JobExecutionDTO(__json, __registry)
        }
    }

    /**
     * Same call pattern with a single string argument.
     */
    override suspend fun listScheduledAheadJobExecutions(jobExecutionId: String): ScheduledAheadJobExecutionDTO = __decorator.decorateApiCall {
        val __payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
            put("jobExecutionId", jobExecutionId)
        })
        return@decorateApiCall __service.makeCallNotNull("JobExecutionService", "listScheduledAheadJobExecutions", __payload, true) { __json, __registry ->
            parse_ScheduledAheadJobExecutionDTO(__json, __registry)
        }
    }

}
