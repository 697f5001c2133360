package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class RepositoryName(val projectKey: ProjectKey, val repository: String)
