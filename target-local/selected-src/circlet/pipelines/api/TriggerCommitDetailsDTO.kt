package circlet.pipelines.api

import circlet.pipelines.types.RepositoryInProject
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class TriggerCommitDetailsDTO(
    val repoName: String,
    val repository: RepositoryInProject,
    val branch: String,
    val commit: String
)
