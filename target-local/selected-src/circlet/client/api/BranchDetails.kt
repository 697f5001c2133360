package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class BranchDetails(
    val head: String,
    val ref: String,
    val commitDate: Long?
)
