package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class BranchInfo(
    val head: String,
    val ref: String
)
