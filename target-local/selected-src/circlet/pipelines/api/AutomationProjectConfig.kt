package circlet.pipelines.api

/**
 * Deprecated in favour of AutomationProjectState; new code should use that type.
 */
@Deprecated(message = "Use AutomationProjectState instead")
data class AutomationProjectConfig(
    val disabledRepos: List<String>,
    val triggeringEnabled: Boolean,
    val message: String?
)
