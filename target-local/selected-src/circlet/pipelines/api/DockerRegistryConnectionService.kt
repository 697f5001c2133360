package circlet.pipelines.api

import circlet.client.api.ProjectIdentifier
import circlet.platform.api.Api
import platform.common.ApiFlag
import platform.common.ApiFlags
import platform.common.SpaceOnPremiseVersions
import runtime.batch.Batch
import runtime.batch.BatchInfo

interface DockerRegistryConnectionService : Api {
    object Flags : ApiFlags("dockerRegistryConnectionService") {
        object Initial : ApiFlag(1, Flags, SpaceOnPremiseVersions.v2023_2)
    }

    suspend fun create(projectIdentifier: ProjectIdentifier, key: String, registryServer: String, username: String, password: String): String

    suspend fun delete(id: String)

    suspend fun find(id: String): DockerRegistryConnectionDTO?

    suspend fun getAll(batchInfo: BatchInfo, projectIdentifier: ProjectIdentifier): Batch<DockerRegistryConnectionDTO>

    suspend fun update(id: String, key: String?, registryServer: String?, username: String?, password: String?)
}
