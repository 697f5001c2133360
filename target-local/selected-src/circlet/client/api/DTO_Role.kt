package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable
import runtime.featureFlags.FeatureFlag

@ApiSerializable
data class DTO_Role(
    val roleId: String,
    val title: String,
    val fullTitle: String,
    val code: String?,
    val category: String?,
    val editable: Boolean,
    val resetToDefaultsAvailable: Boolean,
    val featureFlag: FeatureFlag?,
    val rights: List<DTO_Right>
)
