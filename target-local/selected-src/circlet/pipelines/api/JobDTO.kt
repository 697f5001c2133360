package circlet.pipelines.api

import circlet.pipelines.types.RepositoryInProject
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class JobDTO(
    val id: String,
    val name: String,
    val repoName: String,
    val repository: RepositoryInProject,
    val archive: Boolean
)
