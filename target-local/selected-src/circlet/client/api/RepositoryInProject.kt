package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class RepositoryInProject(
    val name: String,
    val isDeleted: Boolean
)
