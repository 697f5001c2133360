package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class RepositoryDetails(
    val projectKey: ProjectKey,
    val repository: String,
    val description: String
)
