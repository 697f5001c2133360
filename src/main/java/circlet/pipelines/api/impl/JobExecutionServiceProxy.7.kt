package circlet.pipelines.api.impl

import circlet.client.api.ProjectIdentifier
import circlet.client.api.automation.JobExecutionDisplayStatus
import circlet.pipelines.api.JobExecutionDTO
import circlet.pipelines.api.JobExecutionService
import circlet.pipelines.api.JobTriggerType
import circlet.pipelines.types.Branch
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService

import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode

/**
 * Implements JobExecutionService by turning each call into a JSON request through __service, with
 * every call wrapped by __decorator.
 */
private class JobExecutionServiceProxy(val __service: ApiService, private val __decorator: ApiDecorator) : JobExecutionService {

    // Builds the JSON payload from the arguments, leaving out unset optional filters,
    // and makes the paged call through the decorator.
    override suspend fun executionsPaged(
        batchInfo: BatchInfo,
        project: ProjectIdentifier,
        jobId: String?,
        repositoryFilter: String?,
        branchFilter: Branch?,
        statusFilter: List<JobExecutionDisplayStatus>?,
        jobTriggerFilter: JobTriggerType?
    ): Batch<JobExecutionDTO> = __decorator.decorateApiCall {
        // The payload is built inside decorateApiCall, so errors raised while building it also
        // pass through the decorator.
        val __params: JsonObject = JsonObjectWrapper(jsonObjectNode {
            "batchInfo".putValue {
                value {
                    if (batchInfo != null) jsonify_BatchInfo(batchInfo, this, __service.registry)
                }
            }
            "project".putValue {
                value {
                    if (project != null) jsonify_ProjectIdentifier(project, this, __service.registry)
                }
            }
            // A null optional filter leaves its key out of the payload rather than sending a JSON
            // null.
            if (jobId != null) put("jobId", jobId)
            if (repositoryFilter != null) put("repositoryFilter", repositoryFilter)
            if (branchFilter != null) {
                "branchFilter".putValue {
                    value {
                        jsonify_Branch(branchFilter, this, __service.registry)
                    }
                }
            }
            // An empty statusFilter still sends an empty "statusFilter" array. Only null leaves
            // the key out, so the two are not the same request.
            if (statusFilter != null) {
                "statusFilter".putArray {
                    statusFilter.forEach {
                        pushValue {
                            jsonify_JobExecutionDisplayStatus(it, this, __service.registry)
                        }
                    }
                }
            }
            if (jobTriggerFilter != null) {
                "jobTriggerFilter".putValue {
                    jsonify_JobTriggerType(jobTriggerFilter, this, __service.registry)
                }
            }
        })
        // The result is read back with the same service registry that was used to build the
        // request.
        return@decorateApiCall __service.makeCallNotNull("JobExecutionService", "executionsPaged", __params, true) { json, registry ->
            parse_Batch(json, registry)
        }
    }
}
