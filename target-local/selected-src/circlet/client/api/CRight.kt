package circlet.client.api

import runtime.featureFlags.FeatureFlag

/**
 * featureFlag and description may be null.
 */
data class CRight(
    val typeCode: String,
    val code: String,
    val title: String,
    val description: String?,
    val featureFlag: FeatureFlag?,
)
