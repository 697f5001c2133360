package circlet.permissions

import runtime.featureFlags.FeatureFlag
import runtime.featureFlags.FeatureFlagsProvider
import runtime.persistence.PersistenceKey
import runtime.reactive.Property

/**
 * The feature flags enabled for the signed-in user, kept locally and refreshed from the server.
 */
interface FeatureFlagsVm : FeatureFlagsProvider {
    val hasFeatureFlags: Property<Boolean>
    val state: Property<State?>
    val enabledFeatureFlags: Property<List<String>>

    override fun isEnabled(featureFlag: FeatureFlag): Property<Boolean>
    fun isEnabled(featureFlag: String): Property<Boolean>
    suspend fun forceSync()

    enum class Origin { PERSISTENCE, SERVER }

    data class State(val origin: Origin, val flags: List<String>)
}

internal val FeatureFlagsVmPersistenceKey = PersistenceKey.ViewModel("FeatureFlagsVm")
