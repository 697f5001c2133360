package circlet.pipelines.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class WorkersConfigDTO(
    val dockerImage: String,
    val serverUrlForDockerInstallation: String,
    val extraHosts: List<DockerExtraHost>,
    val extraNetworks: List<String>
)
