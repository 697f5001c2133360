package circlet.code.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class QualityGateApproval(
    val __min_approvals: Int,
    val __approved_by: List<String>,
    val __passed: Boolean?
)
