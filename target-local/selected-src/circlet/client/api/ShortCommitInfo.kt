package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class ShortCommitInfo(
    val id: String,
    val message: String,
    val commitDate: Long
)
