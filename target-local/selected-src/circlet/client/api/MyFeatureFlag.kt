package circlet.client.api

import runtime.featureFlags.FeatureFlag

/**
 * notEditableReason is null when the flag can be edited.
 */
data class MyFeatureFlag(val flag: FeatureFlag, val enabled: Boolean, val notEditableReason : FeatureFlagNotEditableReason?)
