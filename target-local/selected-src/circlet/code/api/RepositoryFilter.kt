package circlet.code.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class RepositoryFilter(
    val name: String
)
