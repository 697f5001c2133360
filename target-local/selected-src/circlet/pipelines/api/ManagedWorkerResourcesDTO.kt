package circlet.pipelines.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class ManagedWorkerResourcesDTO(
    val volumeFreeSpace: Long,
    val memoryBytes: Long,
    val cpuMillis: Int
)
