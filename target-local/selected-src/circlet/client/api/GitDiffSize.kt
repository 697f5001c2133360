package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class GitDiffSize(
    val added: Int,
    val deleted: Int
)
