package circlet.pipelines.api

import circlet.pipelines.common.api.ExecutionStatus
import circlet.platform.api.serialization.ApiSerializable

/**
 * Serialized job execution. startedTime and finishedTime are null until those stages occur;
 * predictedEndTime defaults to null and failureConditions to an empty set, so callers may omit
 * both.
 */
@ApiSerializable
data class JobExecutionDTO(
        override val executionId: String,
        override val executionNumber: Long,
        override val jobId: String,
        override val jobName: String,
        val projectId: String,
        override val branch: String,
        override val status: ExecutionStatus,
        override val triggeredTime: Long,
        override val startedTime: Long?,
        override val finishedTime: Long?,
        override val changesCount: Int,
        val predictedEndTime: EstimationDTO? = null,
        override val failureConditions: Collection<FailureConditionDTO> = setOf()
) : JobExecutionWithChangeSummary, JobExecutionWithProblems, JobExecutionWithTime
