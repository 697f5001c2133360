package circlet.pipelines.api

import circlet.client.api.CPrincipal
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class DockerRegistryConnectionDTO(
    val id: String,
    val key: String,
    val registryServer: String,
    val username: String,
    val createdAt: KotlinXDateTime,
    val createdBy: CPrincipal?,
    val lastUpdatedAt: KotlinXDateTime,
    val lastUpdatedBy: CPrincipal?
)
