package runtime.featureFlags

/**
 * The day a feature flag was added.
 */
data class FeatureFlagDate(val year: Int, val month: Int, val day: Int)

fun ffDate(year: Int, month: Int, day: Int): FeatureFlagDate = FeatureFlagDate(year, month, day)
