/*
 * Keeps the automation's job list for a project, repository and commit or branch, refreshed
 * through a durable flux that reloads on every change to the jobs' last executions. Each new
 * project, repository and commit triple makes view end the previous lifetime and start a new flux.
 * Each reload fills items either from the fixed execution ids or from a full paged scan of the
 * project's executions, which is filtered and then cut to one execution per job.
 */
package circlet.automation

import circlet.client.api.PR_ProjectComplete
import circlet.client.api.ProjectIdentifier
import circlet.client.api.automation.AutomationJob
import circlet.client.api.automation.AutomationJobExecution
import circlet.permissions.PermissionsVm
import circlet.pipelines.api.JobExecutionDetailsDTO
import circlet.pipelines.api.impl.jobExecutionService
import circlet.pipelines.api.impl.jobService
import circlet.platform.client.KCircletClient
import circlet.platform.client.durableInitializedFlux
import libraries.coroutines.extra.Lifetimed
import runtime.batch.BatchInfo
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.mutableProperty
import runtime.reactive.property.map
import runtime.reactive.view

/**
 * The automation's list of the jobs run on [commit] of [repository] (a branch's ref, `refs/heads/...`, as a review hands
 * in its source branch: the jobs run on that branch), each with its latest execution, from the project's job executions;
 * with [executionIds], those executions only; listed again as the runs of the repository's jobs change. Registered for [JobExecutionListModelEP].
 */
class JobExecutionListVMImpl(
    lifetimed: Lifetimed,
    private val client: KCircletClient,
    permissions: PermissionsVm,
    project: Property<PR_ProjectComplete>,
    repository: Property<String>,
    commit: Property<String>,
    private val executionIds: Property<List<String>?>,
    codeReviewNumber: Property<Int?>
) : JobExecutionListVM, Lifetimed by lifetimed {
    /**
     * Null until the first reload completes, then replaced as a whole list on every reload.
     */
    override val items: MutableProperty<List<JobExecutionListItem>?> = mutableProperty(null)

    init {
        // listed again each time a run of the repository's jobs starts or changes, as the automation pushes it to the jobs' followers
        map(project, repository, commit) { p, r, c -> Triple(ProjectIdentifier.Key(p.project.key.key), r, c) }.view(lifetime) { lt, (p, r, c) ->
            durableInitializedFlux(lt, client, { fluxLt ->
                val jobs = client.api.jobService()
                // The job ids are read from listJobs2 each time this lambda runs. A job added to
                // the repository is followed only from the next run of the lambda.
                jobs.getLastExecutions(fluxLt, p, jobs.listJobs2(p, r, null).map { it.id })
            }) { items.value = executions(p, r, c) }
        }
    }

    private suspend fun executions(project: ProjectIdentifier, repository: String, commit: String): List<JobExecutionListItem> {
        val service = client.api.jobExecutionService()
        // Explicit ids are each looked up on their own and kept as they are, with no repository,
        // branch or commit filter and no deduplication.
        val details = executionIds.value?.map { service.findExecutionDetails(it) } ?: run {
            // the project's executions in the repository, newest first, page by page
            val found = mutableListOf<JobExecutionDetailsDTO>()
            var offset: String? = null
            do {
                // Each page's next cursor feeds the following request. With 120 executions, pages
                // of 50, 50 and 20 mean three requests, and the short page ends the loop.
                val page = service.executionsPaged(BatchInfo(offset, PAGE), project, repositoryFilter = repository)
                // One details request is made per execution summary, so a scan costs one call per
                // page plus one call per execution.
                page.data.forEach { found += service.findExecutionDetails(it.executionId) }
                offset = page.next
            } while (page.data.size == PAGE)
            // A branch is set only when commit starts with refs/heads/. For example,
            // "refs/heads/main" gives "main", while a plain hash is left unchanged, so the check
            // yields null and matching falls back to the commit.
            val branch = commit.removePrefix("refs/heads/").takeIf { it != commit }
            // The execution's branch is compared with its prefix stripped as well, so both "main"
            // and "refs/heads/main" match. distinctBy keeps the first execution met for each job
            // id.
            found.filter { it.repository == repository && if (branch != null) it.branch.removePrefix("refs/heads/") == branch else it.commit == commit }
                .distinctBy { it.jobId }
        }
        return details.map { JobExecutionListItem(AutomationJob(it.jobId, it.jobName), AutomationJobExecution(it.executionId, it.status)) }
    }

    private companion object {
        /**
         * A full page of this size means more executions may follow.
         */
        const val PAGE = 50
    }
}
