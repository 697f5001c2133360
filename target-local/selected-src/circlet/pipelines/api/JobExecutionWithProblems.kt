package circlet.pipelines.api

import circlet.pipelines.common.api.ExecutionStatus

interface JobExecutionWithProblems {
    val executionId: String
    val executionNumber: Long
    val jobId: String
    val jobName: String
    val status: ExecutionStatus
    val failureConditions: Collection<FailureConditionDTO>
}
