package circlet.code.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class ApprovalRule(
    val approvedBy: List<String>
)
