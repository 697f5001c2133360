package circlet.pipelines.api

import circlet.client.api.automation.JobExecutionDisplayStatus

/**
 * Each option groups one or more display statuses under a single filter label.
 */
enum class JobExecutionStatusFilterOption(val displayText: String, vararg val displayStatus: JobExecutionDisplayStatus) {
    /**
     * Awaiting, WaitingForWorkers and NoSuitableWorkers all show as one "Waiting" filter.
     */
    WAITING("Waiting",
        JobExecutionDisplayStatus.Awaiting,
        JobExecutionDisplayStatus.WaitingForWorkers,
        JobExecutionDisplayStatus.NoSuitableWorkers
    ),
    /**
     * Finishing counts as running until a final status is set.
     */
    IN_PROGRESS("Running", JobExecutionDisplayStatus.Running, JobExecutionDisplayStatus.Finishing),
    SUCCESS("Success", JobExecutionDisplayStatus.Succeeded),
    FAILED("Failed", JobExecutionDisplayStatus.Failed),
    STOPPED("Stopped", JobExecutionDisplayStatus.Stopped)
}
