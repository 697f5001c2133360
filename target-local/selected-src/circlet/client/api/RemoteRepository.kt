package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class RemoteRepository(
    val url: String,
    val auth: RemoteRepositoryAuth?
)
