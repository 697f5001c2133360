package circlet.code.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class MergeRequestQualityGate(
    val permission: QualityGatePermission,
    val passed: Boolean?,
    val settings: MergeRequestQualityGateSettings
)
