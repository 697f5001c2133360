package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class GitAuthorInfo(
    val name: String,
    val email: String
)
