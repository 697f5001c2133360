package circlet.pipelines.api

import circlet.client.api.CPrincipal
import circlet.platform.api.KDateTime
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class DockerRegistryConnectionDTO(
    val id: String,
    val key: String,
    val registryServer: String,
    val username: String,
    val createdAt: KDateTime,
    val createdBy: CPrincipal?,
    val lastUpdatedAt: KDateTime,
    val lastUpdatedBy: CPrincipal?
)
