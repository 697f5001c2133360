/*
 * Maps the job list's items to exactly one item per required job, in the order of requiredJobs.
 * The result is recomputed whenever the job list changes.
 */
package circlet.code.review

import circlet.automation.JobExecutionListItem
import circlet.automation.JobExecutionListVM
import circlet.automation.JobStatus
import circlet.code.api.QualityGateAutomationJob
import libraries.coroutines.extra.Lifetime
import runtime.reactive.Property
import runtime.reactive.property.map

/**
 * The jobs a merge request's quality gate requires, with their executions from the job list; a required job the list
 * does not hold is MISSING. With jobs disabled in the project only the required jobs are listed, without executions.
 */
class MergeRequestJobExecutionListVM(
    val lifetime: Lifetime,
    jobList: JobExecutionListVM,
    requiredJobs: List<QualityGateAutomationJob>,
    jobsEnabled: Boolean
) : JobExecutionListVM {
    /**
     * Jobs the list holds that no rule requires are not shown.
     */
    override val items: Property<List<JobExecutionListItem>?> = jobList.items.map { listed ->
        requiredJobs.map { job ->
            val item = listed?.find { it.jobId == job.id }.takeIf { jobsEnabled }
            // Example: with required jobs A and B, jobs enabled, and only A in the list, A's
            // listed item comes back marked required, and B gets a new item with ACTUAL if
            // B.actual is set, else MISSING; with jobs disabled both are new items.
            item?.copy(required = true)
                ?: JobExecutionListItem(job.id, job.name, null, required = true, status = if (job.actual) JobStatus.ACTUAL else JobStatus.MISSING)
        }
    }
}
