/*
 * Immutable grouping of job execution records under an id with a free flag.
 */
package circlet.client.api.automation

data class COrgActivity(
    val id: String,
    val free: Boolean,
    val history: List<CAutomationJobExec>
)
