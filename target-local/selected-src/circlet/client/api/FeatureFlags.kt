package circlet.client.api

import circlet.platform.api.Api
import kotlinx.coroutines.channels.ReceiveChannel
import libraries.coroutines.extra.LifetimeSource

interface FeatureFlags : Api {
    suspend fun featureFlagSettings(): List<FeatureFlagSetting>

    suspend fun flagsUpdated(lifetime: LifetimeSource): ReceiveChannel<Unit>

    suspend fun hasClientFeature(featureName: String): Boolean

    suspend fun hasFeatureFlagsSupport(): Boolean

    suspend fun myEnabledFeatureFlagNames(): List<String>

    suspend fun myFeatureFlags(): List<MyFeatureFlag>

    suspend fun updateFlagSettings(flagName: String, enabledForEverybody: Boolean, enabledForTeams: List<String>, enabledForProfiles: List<String>, selfEditable: Boolean): FeatureFlagSetting

    suspend fun updateMyFeatureFlag(flagName: String, enabled: Boolean)
}
