package circlet.pipelines.api

import circlet.client.api.ProjectIdentifier
import circlet.client.api.automation.JobExecutionDisplayStatus
import circlet.common.permissions.AdminAutomationExecution
import circlet.common.permissions.StartAutomationExecution
import circlet.common.permissions.StopAutomationExecution
import circlet.common.permissions.ViewAutomationExecution
import circlet.pipelines.ViewAutomation
import circlet.pipelines.ViewAutomationWorkers
import circlet.pipelines.common.api.ExecutionStatus
import circlet.pipelines.types.Branch
import circlet.pipelines.types.LaunchResult
import circlet.pipelines.types.StepWorkersCompatibilityDTO
import circlet.platform.api.Api
import circlet.platform.api.InitializedChannel
import circlet.platform.api.annotations.Http
import circlet.platform.api.annotations.HttpApi
import circlet.platform.api.annotations.HttpApiDoc
import circlet.platform.api.annotations.Rest
import circlet.platform.api.annotations.Rights

import kotlinx.coroutines.channels.ReceiveChannel

import libraries.coroutines.extra.LifetimeSource

import platform.common.ApiFlag
import platform.common.ApiFlags
import platform.common.SpaceOnPremiseVersions

import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.reactive.Maybe

/**
 * Every endpoint here requires the permissions listed in its Rights annotation; methods with two
 * classes listed need both.
 */
@HttpApi(resource = "")
interface JobExecutionService : Api {

    /**
     * Flags give version gates for this API; the numeric id of each flag must stay unique within
     * "am_job_execution" and never be reused.
     */
    object Flags : ApiFlags("am_job_execution") {
        object Initial : ApiFlag(1, Flags, SpaceOnPremiseVersions.obsolete_v2023_1)
    }

    @HttpApiDoc("Stop execution by ExecutionId")
    @Http.Post(path = "projects/automation/graph-executions/{id}/stop", displayName = "Stop execution")
    @Rights(StopAutomationExecution::class)
    suspend fun stop(id: ExecId)

    /**
     * Filters combine with AND, so a null filter is left out rather than matching only nulls.
     */
    @HttpApiDoc("Search executions. Parameters are applied as 'AND' filters.")
    @Rest.Query("projects/{project}/automation/graph-executions")
    @Rights(ViewAutomationExecution::class)
    suspend fun listExecutionDetails(
        project: ProjectIdentifier,
        jobId: String,
        branchFilter: Branch?,
        statusFilter: ExecutionStatus?,
        jobTriggerFilter: JobTriggerType?,
        batchInfo: BatchInfo
    ): Batch<JobExecutionDTO>

    /**
     * Returns null when no execution has the given id, rather than throwing.
     */
    @Rest.Get("projects/automation/graph-executions/{id}")
    @Rights(ViewAutomationExecution::class)
    suspend fun findExecution(id: ExecId): JobExecutionDTO?

    @Http.Get(path = "projects/automation/job-executions/current", displayName = "Get current")
    @Rights(ViewAutomationExecution::class)
    suspend fun currentExecution(): JobExecutionDTO?

    @Deprecated("Frontend should filter by ExecutionDisplayStatus, use executionsPaged instead")
    @Rights(ViewAutomationExecution::class)
    suspend fun executions(
            lifetime: LifetimeSource,
            project: ProjectIdentifier,
            jobId: String,
            branchFilter: Branch?,
            statusFilter: ExecutionStatus?,
            jobTriggerFilter: JobTriggerType?,
            limit: Int = 10
    ): InitializedChannel<ExecutionStatusChangedEvent, List<JobExecutionDTO>>

    /**
     * The channel starts with the current latest matching execution and then sends replacements;
     * an empty Maybe means no execution matches yet.
     */
    @Rights(ViewAutomationExecution::class)
    suspend fun lastExecution(
            lifetime: LifetimeSource,
            project: ProjectIdentifier,
            jobId: String,
            branchFilter: Branch?,
            statusFilter: JobExecutionDisplayStatus?,
            jobTriggerFilter: JobTriggerType?
    ): InitializedChannel<Maybe<JobExecutionDetailsDTO>, Maybe<JobExecutionDetailsDTO>?>

    /**
     * Only status-change events are sent, with no initial snapshot, so callers load current state
     * first and then apply events.
     */
    @Rights(ViewAutomationExecution::class)
    suspend fun executionChangedEvents(
            lifetime: LifetimeSource,
            project: ProjectIdentifier,
            jobId: String,
            branchFilter: Branch?,
            statusFilter: List<JobExecutionDisplayStatus>?,
            jobTriggerFilter: JobTriggerType?,
    ): ReceiveChannel<ExecutionStatusChangedEvent>

    /**
     * All filters default to null, which leaves that filter out, so only batchInfo and project are
     * required.
     */
    @Rights(ViewAutomationExecution::class)
    suspend fun executionsPaged(
            batchInfo: BatchInfo,
            project: ProjectIdentifier,
            jobId: String? = null,
            repositoryFilter: String? = null,
            branchFilter: Branch? = null,
            statusFilter: List<JobExecutionDisplayStatus>? = null,
            jobTriggerFilter: JobTriggerType? = null
    ): Batch<JobExecutionDTO>

    /**
     * Same filters as executionsPaged plus textFilter, returning richer list items per execution.
     */
    @Rights(ViewAutomationExecution::class)
    suspend fun executionsPagedDetailed(
        batchInfo: BatchInfo,
        project: ProjectIdentifier,
        jobId: String? = null,
        repositoryFilter: String? = null,
        branchFilter: Branch? = null,
        statusFilter: List<JobExecutionDisplayStatus>? = null,
        jobTriggerFilter: JobTriggerType? = null,
        textFilter: String? = null
    ): Batch<JobExecutionDetailedListItemDTO>

    /**
     * The channel stays open until the given lifetime ends; callers must end it to release the
     * subscription.
     */
    @Rights(ViewAutomationExecution::class)
    suspend fun jobRunChangedEvents(
            lifetime: LifetimeSource,
            project: ProjectIdentifier,
            repositoryFilter: String?,
            branchFilter: Branch?,
            jobTriggerFilter: JobTriggerType?,
    ): ReceiveChannel<JobExecutionDetailedListItemDTO>

    /**
     * Search executions that ran on the worker
     */
    @Rights(ViewAutomationWorkers::class, ViewAutomationExecution::class)
    suspend fun workerStepExecutions(batchInfo: BatchInfo, workerId: WorkerId): WorkerExecutionHistoryDTO

    /**
     * Needs both the worker view and execution view rights, the same as workerStepExecutions.
     */
    @Rights(ViewAutomationWorkers::class, ViewAutomationExecution::class)
    suspend fun workerStepExecutionsChangedEvents(
            lifetime: LifetimeSource,
            workerId: WorkerId
    ): ReceiveChannel<WorkerExecutionStepStatusChangedEvent>

    /**
     * The result holds revisions only for ids that belong to the given project.
     */
    @Rights(ViewAutomationExecution::class)
    suspend fun executionRevisions(project: ProjectIdentifier, executionIds: List<ExecId>): List<JobExecutionRevisionDTO>

    @Rights(ViewAutomationExecution::class)
    suspend fun findExecutionDetails(jobExecutionId: ExecId): JobExecutionDetailsDTO

    /**
     * The channel is seeded with the full details, then sends change events to apply on top.
     */
    @Rights(ViewAutomationExecution::class)
    suspend fun executionDetailsChannel(
            lifetime: LifetimeSource,
            jobExecutionId: ExecId
    ): InitializedChannel<ExecutionDetailsStatusChangedEvent, JobExecutionDetailsDTO>

    /**
     * Both the initial value and the updates are whole step lists, so each update replaces the
     * list.
     */
    @Rights(ViewAutomationExecution::class)
    suspend fun executionStepsChannelV2(
            lifetime: LifetimeSource,
            jobExecutionId: ExecId
    ): InitializedChannel<List<ExecutionDTOBase.Step>, List<ExecutionDTOBase.Step>>

    @Rights(ViewAutomationExecution::class)
    suspend fun executionStepsStatsChannel2(
            lifetime: LifetimeSource,
            jobExecutionId: ExecId
    ): InitializedChannel<JobExecutionStepStatusesDTO, JobExecutionStepStatusesDTO>

    /**
     * Needs ViewAutomation as well as ViewAutomationExecution.
     */
    @Rights(ViewAutomationExecution::class, ViewAutomation::class)
    suspend fun executionServicesCount(jobExecutionId: ExecId): Int

    @Rights(ViewAutomationExecution::class)
    suspend fun executionStepsCount(jobExecutionId: ExecId): Int

    /**
     * The overview is sent first, and then the channel sends the step's finish state.
     */
    @Rights(ViewAutomationExecution::class)
    suspend fun executionStepOverviewChannelV2(lifetime: LifetimeSource, jobExecutionId: ExecId, stepExecutionId: StepExecId): InitializedChannel<ExecutionStepFinishStateDTO, StepExecutionOverviewDTOBase>

    @Rights(ViewAutomationExecution::class)
    suspend fun executionStepActionOverviewChannel(lifetime: LifetimeSource, jobExecutionId: ExecId, stepExecutionActionId: StepExecActionId): InitializedChannel<ExecutionStepFinishStateDTO, StepExecutionHostActionOverviewDTOBase>

    /**
     * actionMetaId picks the container action within the step, since there is no separate action
     * id.
     */
    @Rights(ViewAutomationExecution::class)
    suspend fun executionStepContainerActionOverviewChannel(lifetime: LifetimeSource, jobExecutionId: ExecId, stepExecutionId: StepExecId, actionMetaId: String):
            InitializedChannel<ExecutionStepFinishStateDTO, StepExecutionContainerActionOverviewDTOBase>

    @Rights(ViewAutomationExecution::class)
    suspend fun executionServiceOverviewV2(jobExecutionId: ExecId, stepExecutionId: StepExecId, serviceExecutionId: ServiceExecId): ServiceExecutionOverviewDTOBase

    /**
     * codeReviewNumber is optional; when null the rerun is not tied to a code review.
     */
    @Rights(StartAutomationExecution::class)
    suspend fun rerun(jobExecutionId: ExecId, codeReviewNumber: Int? = null): LaunchResult

    /**
     * Needs admin rights, since it stops every matching execution; a null branch does not narrow
     * by branch.
     */
    @Rights(AdminAutomationExecution::class)
    suspend fun stopAll(project: ProjectIdentifier, jobId: String, branch: Branch?)

    @Rights(ViewAutomationExecution::class)
    suspend fun executionParametersSnapshot(stepExecutionId: StepExecId): List<ParameterDTO>

    @Rights(ViewAutomationExecution::class)
    suspend fun listScheduledAheadJobExecutions(jobExecutionId: ExecId): ScheduledAheadJobExecutionDTO

    /**
     * An empty Maybe is distinct from an empty list, which means there are no steps to check.
     */
    @Rights(ViewAutomationExecution::class, ViewAutomationWorkers::class)
    suspend fun executionCompatibility(jobExecutionId: ExecId): Maybe<List<StepWorkersCompatibilityDTO>>
}
