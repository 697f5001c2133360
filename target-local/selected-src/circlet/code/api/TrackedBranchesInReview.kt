package circlet.code.api

import circlet.client.api.BranchInfo
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class TrackedBranchesInReview(
    val repository: String,
    val branches: List<BranchInfo>
)
