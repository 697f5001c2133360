package circlet.code.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class QualityGateApproval(
    val minApprovals: Int,
    val approvedBy: List<String>,
    val passed: Boolean?
)
