/*
 * Builds a job list whose items are already loaded and empty, whatever project, branch or review
 * is passed.
 */
package circlet.code.review

import circlet.automation.JobExecutionListItem
import circlet.automation.JobExecutionListVM
import circlet.client.api.PR_ProjectComplete
import circlet.code.api.MergeRequestRecord
import circlet.platform.api.Ref
import runtime.reactive.Property
import runtime.reactive.property

/**
 * The job list of a merge request in a project with jobs disabled: no job runs there, so it lists no executions.
 */
fun jobListVMFallback(project: PR_ProjectComplete, branch: String, review: Ref<MergeRequestRecord>): JobExecutionListVM =
    object : JobExecutionListVM {
        // Empty rather than null from the start.
        override val items: Property<List<JobExecutionListItem>?> = property(emptyList())
    }
