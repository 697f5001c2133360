/*
 * Pairs a job's id and name with an optional execution and a status. The secondary constructor
 * takes the status from the job's actual flag.
 */
package circlet.automation

import circlet.client.api.automation.AutomationJob
import circlet.client.api.automation.AutomationJobExecution

data class JobExecutionListItem(
    val jobId : String,
    val jobName : String,
    val execution : AutomationJobExecution?,
    val required: Boolean = false,
    val status: JobStatus
) {
    /**
     * required keeps its default of false here. For example, a job whose actual is false gets
     * status MISSING.
     */
    constructor(job: AutomationJob, execution: AutomationJobExecution?, status: JobStatus = if (job.actual) JobStatus.ACTUAL else JobStatus.MISSING) : this(job.id, job.name, execution, status = status)
}
