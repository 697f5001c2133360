package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class RepositoryMirrorOptions(
    val refSpecs: List<String>
)
