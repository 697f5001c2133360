package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class RepositoryFetchStatus(
    val running: Boolean,
    val log: List<String>
)
