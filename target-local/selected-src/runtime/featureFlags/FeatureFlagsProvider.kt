package runtime.featureFlags

import libraries.coroutines.extra.Lifetime
import runtime.reactive.Property
import runtime.reactive.property

/**
 * Tells which feature flags are on.
 */
interface FeatureFlagsProvider {
    fun isEnabled(flag: FeatureFlag): Property<Boolean>

    /** Suspends until the flags have been loaded once. */
    suspend fun awaitFirstLoad(lifetime: Lifetime) {}
}

/**
 * No flag is on.
 */
object EmptyFeatureFlagsProvider : FeatureFlagsProvider {
    override fun isEnabled(flag: FeatureFlag): Property<Boolean> = property(false)
}
