package circlet.client.api

import circlet.platform.api.Ref
import runtime.featureFlags.FeatureFlag

/**
 * Access is granted by any of everybody, listed teams or listed profiles.
 */
data class FeatureFlagSetting(
    val flag: FeatureFlag,
    val enabledForEverybody: Boolean,
    val enabledForTeams: List<Ref<TD_Team>>,
    val enabledForProfiles: List<Ref<TD_MemberProfile>>,
    val selfEditable: Boolean //Can you edit your own Settings
)
