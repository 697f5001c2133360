package circlet.pipelines.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class WorkerStatsDTO(
    val volumeFreeSpace: String?,
    val diskPressure: Boolean,
    val cpuLimit: String?,
    val memoryLimit: String?
)
