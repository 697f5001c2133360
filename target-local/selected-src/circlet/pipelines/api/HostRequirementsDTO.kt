package circlet.pipelines.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class HostRequirementsDTO(
    val osType: OsType?,
    val workerTags: List<String>,
    val minCpu: ResourceValue?,
    val minMemory: ResourceValue?
)
