package circlet.pipelines.api

import circlet.platform.api.Api
import runtime.batch.Batch
import runtime.batch.BatchInfo

interface AutomationInternalSchedulerStatsService : Api {
    suspend fun terminateGraphExecution(graphExecutionId: String)

    suspend fun graphExecutionStats(): List<GraphExecutionStatsDto>

    suspend fun jobExecutionOverallStats(): List<ExecutionOverallStatsDto>

    suspend fun jobExecutionProjectStats(batchInfo: BatchInfo, projectNameFilter: String, sortOrder: SortOrderType?, sortField: SortFieldType?): Batch<ExecutionProjectStatsDto>

    suspend fun jobExecutionStats(batchInfo: BatchInfo, jobNameFilter: String, state: ExecutionState?, projectId: String?): Batch<JobExecutionStatsDto>

    suspend fun scriptEvaluationOverallStats(): List<ExecutionOverallStatsDto>

    suspend fun scriptEvaluationRepoStats(batchInfo: BatchInfo, repoNameFilter: String, sortOrder: SortOrderType?, sortField: SortFieldType?): Batch<ExecutionRepoStatsDto>

    suspend fun scriptEvaluationStats(batchInfo: BatchInfo, state: ExecutionState?, repositoryId: String?): Batch<ScriptEvaluationStatsDto>
}
