package circlet.pipelines.api

import circlet.pipelines.common.api.ExecutionStatus
import circlet.platform.api.serialization.ApiSerializable

/**
 * Read-side list item for one job execution. projectId, predictedEndTime and repository are extra
 * fields not declared by the implemented interfaces.
 */
@ApiSerializable
data class JobExecutionDetailedListItemDTO(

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

    val predictedEndTime: EstimationDTO?,

    override val failureConditions: Collection<FailureConditionDTO>,

    val repository: String,

    override val triggerInfo: TriggerDTO

) : JobExecutionWithProblems,
    JobExecutionWithTime,
    JobExecutionWithChangeSummary,
    JobExecutionWithTrigger {

    /**
     * Copies every field of base as is, in the same positional order as the primary constructor.
     * repository and triggerInfo are supplied separately because base does not provide them.
     */
    constructor(base: JobExecutionDTO, repository: String, triggerInfo: TriggerDTO) : this(
        base.executionId,
        base.executionNumber,
        base.jobId,
        base.jobName,
        base.projectId,
        base.branch,
        base.status,
        base.triggeredTime,
        base.startedTime,
        base.finishedTime,
        base.changesCount,
        base.predictedEndTime,
        base.failureConditions,
        repository,
        triggerInfo
    )
}
