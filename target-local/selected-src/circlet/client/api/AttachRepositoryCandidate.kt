package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class AttachRepositoryCandidate(
    val repository: String,
    val project: ProjectKey
)
