/*
 * Immutable record of one job execution: its trigger, timing, target project and repository, and
 * its step records.
 */
package circlet.client.api.automation

import circlet.platform.api.KotlinXDateTime

data class CAutomationJobExec(
        val id: String,
        val jobId: String,
        val running: Boolean,
        val project: String,
        val repository: String,
        val triggerType: String,
        val triggerTime: KotlinXDateTime,
        val endTime: KotlinXDateTime?,
        val steps: List<CAutomationStepExec>
)
