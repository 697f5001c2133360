package circlet.code.api

/**
 * Passed is nullable, so a job may report no result yet; actual is a separate flag.
 */
data class QualityGateAutomationJob(
    val id: String,
    val name: String,
    val actual: Boolean,
    val passed: Boolean?
)
