package runtime.featureFlags

/**
 * Only name, description, status and owner are required; since and issueNumber default to null.
 */
data class FeatureFlag(
    val name: String,
    val description: String,
    val status: FeatureFlagStatus,
    val owner: String,
    val since: FeatureFlagDate? = null,
    val issueNumber: Int? = null
)
