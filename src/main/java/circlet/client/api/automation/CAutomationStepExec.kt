package circlet.client.api.automation

import circlet.platform.api.KotlinXDateTime

/** One step of a job execution (CAutomationJobExec.steps); endTime is null while it runs. */
data class CAutomationStepExec(
    val id: String,
    val name: String,
    val running: Boolean,
    val startTime: KotlinXDateTime?,
    val endTime: KotlinXDateTime?
)
