package circlet.client.api.automation

/**
 * The actual flag defaults to true, so callers that omit it get true.
 */
data class AutomationJob(
    val id: String,
    val name: String,
    val actual: Boolean = true
)
