package circlet.pipelines.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class FileCacheConfig(
    val repositoryName: String,
    val basePath: String
)
