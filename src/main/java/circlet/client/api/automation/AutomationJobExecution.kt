package circlet.client.api.automation

import circlet.pipelines.common.api.ExecutionStatus

/**
 * One run of an automation job and its status.
 */
data class AutomationJobExecution(
    val id: String,
    val status: ExecutionStatus
)
