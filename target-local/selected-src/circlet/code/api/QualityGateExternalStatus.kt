package circlet.code.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class QualityGateExternalStatus(
    val serviceName: String,
    val taskId: String,
    val taskName: String?,
    val passed: Boolean?
)
