package runtime.featureFlags

/**
 * How far a feature flag is: work in progress, internal only, or open to try.
 */
enum class FeatureFlagStatus { WIP, INTERNAL, EXPERIMENTAL }
