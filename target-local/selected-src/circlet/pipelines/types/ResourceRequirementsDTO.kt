package circlet.pipelines.types

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class ResourceRequirementsDTO(
    val minCpuMillis: Long,
    val minMemoryBytes: Long,
    val minVolumeSizeBytes: Long?
)
