package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class RepoDetails(
    val name: String,
    val description: String,
    val size: Long?
)
