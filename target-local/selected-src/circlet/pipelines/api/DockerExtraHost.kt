package circlet.pipelines.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class DockerExtraHost(
    val host: String,
    val mapping: String
)
