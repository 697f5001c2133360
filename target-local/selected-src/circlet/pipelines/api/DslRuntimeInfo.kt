package circlet.pipelines.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class DslRuntimeInfo(
    val mavenRepoUrl: String,
    val mavenCoordinates: MavenCoordinates
)
