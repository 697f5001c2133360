package circlet.pipelines.api.impl

import circlet.client.api.ProjectIdentifier
import circlet.client.api.automation.JobExecutionDisplayStatus
import circlet.pipelines.api.JobExecutionDTO
import circlet.pipelines.api.JobExecutionDetailedListItemDTO
import circlet.pipelines.api.JobExecutionService
import circlet.pipelines.api.JobTriggerType
import circlet.pipelines.types.Branch
import circlet.platform.client.ApiDecorator
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.jsonObjectNode

// Implements JobExecutionService by sending its calls through the API decorator.
internal class JobExecutionServiceProxy(private val __decorator: ApiDecorator) : JobExecutionService {
    suspend override fun executionsPagedDetailed(
        batchInfo: BatchInfo,
        project: ProjectIdentifier,
        jobId: String?,
        repositoryFilter: String?,
        branchFilter: Branch?,
        statusFilter: (List<JobExecutionDisplayStatus>)?,
        jobTriggerFilter: JobTriggerType?,
        textFilter: String?
    ): Batch<JobExecutionDetailedListItemDTO> {
        return __decorator.decorateApiCall {
            // The request body is built inside the decorated call, so it is rebuilt every time the
            // decorator runs the block.
            jsonObjectNode {
                "batchInfo".putValue {
                    value {
                        jsonify_BatchInfo(batchInfo, this, __service.registry)
                    }
                }
                "project".putValue {
                    value {
                        jsonify_ProjectIdentifier(project, this, __service.registry)
                    }
                }
                // Optional filters are written only when non-null, so an absent filter is left out
                // of the request instead of being sent as a JSON null.
                if (jobId != null) this.put("jobId", jobId)
                if (repositoryFilter != null) this.put("repositoryFilter", repositoryFilter)
                if (branchFilter != null) {
                    "branchFilter".putValue {
                        value {
                            jsonify_Branch(branchFilter, this, __service.registry)
                        }
                    }
                }
                // An empty list is still sent as an empty array; only a null list omits the key.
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
                        // The trigger type is written directly, without the value wrapper used for
                        // batchInfo, project and branchFilter.
                        jsonify_JobTriggerType(jobTriggerFilter, this, __service.registry)
                    }
                }
                if (textFilter != null) this.put("textFilter", textFilter)
            }.let {
                // makeCallNotNull is used because the method returns a non-null Batch; the
                // trailing true is passed the same way as in findExecution.
                __service.makeCallNotNull<Batch<JobExecutionDetailedListItemDTO>>("JobExecutionService", "executionsPagedDetailed", it, true) { json, registry ->
                    parse_Batch_JobExecutionDetailedListItemDTO(json, registry)
                }
            }
        }
    }

    suspend override fun findExecution(id: String): JobExecutionDTO? {
        return __decorator.decorateApiCall {
            jsonObjectNode {
                this.put("id", id)
            }.let {
                // Unlike the paged call, makeCall allows a null result, so a missing execution
                // comes back as null rather than failing.
                __service.makeCall<JobExecutionDTO?>("JobExecutionService", "findExecution", it, true) { json, registry ->
                    parse_JobExecutionDTO(json, registry)
                }
            }
        }
    }
} // class JobExecutionServiceProxy
