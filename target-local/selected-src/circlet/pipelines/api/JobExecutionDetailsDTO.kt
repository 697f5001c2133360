package circlet.pipelines.api

import circlet.client.api.CPrincipal
import circlet.pipelines.common.api.ExecutionStatus
import circlet.platform.api.serialization.ApiSerializable

/**
 * Carries one job run together with its repositories, workers, trigger, failure conditions and
 * granted permissions. Only branch has a default, so callers that omit it get "master" and every
 * other field must be supplied; stoppedBy, startedTime and finishedTime may be null.
 */
@ApiSerializable
data class JobExecutionDetailsDTO(
    override val executionId: String,
    override val executionNumber: Long,
    override val jobId: String,
    override val jobName: String,
    val projectId: String,
    override val status: ExecutionStatus,
    override val triggeredTime: Long,
    override val startedTime: Long?,
    override val finishedTime: Long?,
    val repositories: List<RepositoryDTO>,
    val usedWorkers: List<WorkerDTO>,
    override val repository: String,
    val isRepositoryDeleted: Boolean,
    override val branch: String = "master",
    override val commit: String,
    val changesFromExclude: String,
    override val changesCount: Int,
    override val triggerInfo: TriggerDTO,
    override val failureConditions: Collection<FailureConditionDTO>,
    val permissionsGranted: Collection<JobExecRightDTO>,
    val stoppedBy: CPrincipal?
) : JobExecutionWithProblems, JobExecutionWithTime, JobExecutionWithChangeDetails, JobExecutionWithTrigger
