package circlet.pipelines.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class MavenCoordinates(
    val groupId: String,
    val artifactId: String,
    val version: String
)
