package circlet.pipelines.api

import circlet.client.api.ProjectIdentifier
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class DslCoords(
    val project: ProjectIdentifier,
    val repoName: String,
    val commit: String,
    val filePath: String,
    val lineNumber: Int
)
