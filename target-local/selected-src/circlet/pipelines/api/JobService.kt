package circlet.pipelines.api

import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectKey
import circlet.common.permissions.AdminProject
import circlet.common.permissions.StartAutomationExecution
import circlet.common.permissions.ViewAutomationExecution
import circlet.common.permissions.ViewProject
import circlet.pipelines.ViewAutomationWorkers
import circlet.pipelines.types.Branch
import circlet.pipelines.types.LaunchResult
import circlet.pipelines.types.StepMetaWorkersCompatibilityDTO
import circlet.platform.api.Api
import circlet.platform.api.InitializedChannel
import circlet.platform.api.annotations.Http
import circlet.platform.api.annotations.HttpApi
import circlet.platform.api.annotations.HttpApiDoc
import circlet.platform.api.annotations.Rest
import circlet.platform.api.annotations.Rights
import kotlin.ReplaceWith
import libraries.coroutines.extra.LifetimeSource
import platform.common.ApiFlag
import platform.common.ApiFlagAnnotation
import platform.common.ApiFlags
import platform.common.SpaceOnPremiseVersions
import runtime.batch.Batch
import runtime.batch.BatchInfo

@HttpApi(resource = "")
interface JobService : Api {

    /**
     * repoFilter, branchFilter and a non-null trigger must all match for a job to be listed; a
     * null trigger does not filter by trigger.
     */
    @HttpApiDoc(doc = "List jobs. Parameters are applied as 'AND' filters.")
    @Rest.Query("projects/{project}/automation/jobs")
    @Rights(ViewAutomationExecution::class)
    suspend fun listJobs(project: ProjectIdentifier, repoFilter: String, branchFilter: Branch, trigger: JobTriggerType?, batchInfo: BatchInfo): Batch<JobDTO>

    @Rights(ViewAutomationExecution::class)
    suspend fun listJobs2(project: ProjectIdentifier, repositoryName: String, branchSpec: List<String>?): List<JobDTO>

    /**
     * Flag numbers 1 to 6 are each used once within the "jobs" group; a new flag needs the next
     * unused number.
     */
    object Flags : ApiFlags("jobs") {
        // Flags 1 to 4 are tied to obsolete_v2023_1, so an on-premise server at or above that
        // version has these features.
        object CurrentJobRevision : ApiFlag(
                1, Flags, SpaceOnPremiseVersions.obsolete_v2023_1
        )
        object NewCheckoutRevisionLaunchParam : ApiFlag(
                2, Flags, SpaceOnPremiseVersions.obsolete_v2023_1
        )
        object ScriptOrderSort : ApiFlag(
                3, Flags, SpaceOnPremiseVersions.obsolete_v2023_1
        )
        object ListProjectJobs : ApiFlag(
                4, Flags, SpaceOnPremiseVersions.obsolete_v2023_1
        )

        // Flags 5 and 6 are tied to v2023_2; callers on older on-premise servers must not rely on
        // the features they gate.
        object JobNavigationImprovements : ApiFlag(
            5, Flags, SpaceOnPremiseVersions.v2023_2
        )

        object ObsoletePinnedJobs : ApiFlag(
            6, Flags, SpaceOnPremiseVersions.v2023_2
        )
    }

    /**
     * This call is gated by the ListProjectJobs flag, and term narrows the returned batch.
     */
    @ApiFlagAnnotation(JobService.Flags.ListProjectJobs::class)
    suspend fun listProjectJobs(project: ProjectIdentifier, batchInfo: BatchInfo, term: String): Batch<JobDTO>

    @ApiFlagAnnotation(JobService.Flags.ListProjectJobs::class)
    suspend fun getProjectJobsByIds(project: ProjectIdentifier, ids: List<String>): List<JobDTO>

    @Rest.Get("projects/automation/jobs/{jobId}")
    @Rights(ViewAutomationExecution::class)
    suspend fun findJobInProject(project: ProjectIdentifier, jobId: String): JobDTO?

    @Rights(ViewAutomationExecution::class)
    suspend fun getJobNames(jobIds: List<String>): List<JobName>

    /**
     * The returned LaunchResult carries an execution id, which the graph-executions endpoint can
     * look up.
     */
    @HttpApiDoc(doc = "Start job. Returns ExecutionId, see projects/automation/graph-executions/{id}.")
    @Http.Post("projects/{project}/automation/jobs/{jobId}/start", "Start job")
    @Rights(StartAutomationExecution::class)
    suspend fun start(project: ProjectIdentifier, jobId: String, branch: Branch, parameters: List<JobParameter>? = null,
        @ApiFlagAnnotation(JobService.Flags.NewCheckoutRevisionLaunchParam::class) checkoutRevisions: List<CheckoutRevisionDTO>? = null) : LaunchResult

    /**
     * Unlike start, this looks the job up by name, repository and an optional commit rather than
     * by job id.
     */
    @Rights(StartAutomationExecution::class)
    suspend fun launch(jobName: String, project: ProjectIdentifier, repo: String, branch: Branch,
                       commit: String? = null, parameters: List<JobParameter>? = null,
                       @ApiFlagAnnotation(JobService.Flags.NewCheckoutRevisionLaunchParam::class) checkoutRevisions: List<CheckoutRevisionDTO>? = null) : LaunchResult

    /**
     * A null statusFilter applies no status filtering; JobStatus.ALL also exists as an explicit
     * value.
     */
    @Rights(ViewAutomationExecution::class)
    suspend fun overview(lifetime: LifetimeSource, project: ProjectIdentifier, repoFilter: String, branchFilter: Branch, statusFilter: JobStatus? = null): InitializedChannel<PipelinesFluxEvent, List<JobOverviewDTO>>

    @Rights(ViewProject::class)
    @Deprecated(
        "Checking if job exists is still expensive, because it requires resolving " +
                "current job revision. So it's better just to resolve " +
                "[currentJobRevision] directly instead", ReplaceWith("currentJobRevision")
    )
    /**
     * This must resolve the current job revision just to answer, so it costs as much as
     * currentJobRevision.
     */
    suspend fun exists(jobId: String, branch: Branch) : Boolean

    @Rights(ViewAutomationExecution::class)
    @ApiFlagAnnotation(JobService.Flags.CurrentJobRevision::class)
    suspend fun currentJobRevision(project: ProjectIdentifier, jobId: String, branch: Branch) : CurrentJobRevisionDTO?

    @Rights(ViewAutomationExecution::class)
    suspend fun getJobsWithLastExecution(
        lifetime: LifetimeSource,
        project: ProjectIdentifier,
        repoName: String,
        commit: String
    ) : InitializedChannel<ExecutionStatusChangedEvent, List<JobWithLastExecutionDTO>>

    /**
     * Same channel type as getJobsWithLastExecution, but limited to jobs behind the given
     * executionIds.
     */
    @Rights(ViewAutomationExecution::class)
    suspend fun getJobsForExecutions(
        lifetime: LifetimeSource,
        project: ProjectIdentifier,
        repoName: String,
        commit: String,
        executionIds: List<String>
    ) : InitializedChannel<ExecutionStatusChangedEvent, List<JobWithLastExecutionDTO>>

    /**
     * Only default branches are looked at here; getLastExecutions applies branch and tag filters.
     */
    @Rights(ViewAutomationExecution::class)
    @Deprecated("Use getLastExecutions() which accounts for branch / tag filters")
    suspend fun getLastExecutionsInDefaultBranches(lifetime: LifetimeSource, project: ProjectIdentifier, jobIds: List<String>): InitializedChannel<ExecutionStatusChangedEvent, List<JobExecutionInBranchDTO>>

    @ApiFlagAnnotation(JobService.Flags.JobNavigationImprovements::class)
    @Rights(ViewAutomationExecution::class)
    suspend fun getLastExecutions(lifetime: LifetimeSource, project: ProjectIdentifier, jobIds : List<String>) : InitializedChannel<ExecutionStatusChangedEvent, List<JobExecutionInBranchDTO>>

    @Rights(ViewProject::class)
    suspend fun executionNumber(projectKey: ProjectKey, jobId: String) : Long

    /**
     * This needs AdminProject rights, while reading the number only needs ViewProject.
     */
    @Rights(AdminProject::class)
    suspend fun resetExecutionNumber(projectKey: ProjectKey, jobId: String, executionNumber: Long)

    /**
     * Returns null when no DSL position is found for the job at that branch or commit.
     */
    @Rights(ViewProject::class)
    suspend fun findDslLineNumber(
        project: ProjectIdentifier,
        jobId: String,
        branchOrCommit: String
    ): DslCoords?

    @Rights(ViewProject::class, ViewAutomationWorkers::class)
    suspend fun workersCompatibilityInfo(
        project: ProjectIdentifier,
        jobId: String,
        branch: Branch,
    ): List<StepMetaWorkersCompatibilityDTO>

    /**
     * currentJobRevision already returns the declared parameters, so this call adds nothing.
     */
    @Rights(ViewAutomationExecution::class)
    @Deprecated("declared parameters are part of a [currentJobRevision] now. There's no point in separate method", ReplaceWith("currentJobRevision"))
    suspend fun getDeclaredJobParameters(project: ProjectIdentifier, repoName: String, jobName: String, branchName: String, commitId: String? = null): List<DeclaredParameterDTO>
}
