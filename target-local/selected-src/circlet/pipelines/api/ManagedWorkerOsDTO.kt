package circlet.pipelines.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class ManagedWorkerOsDTO(
    val osType: String?,
    val osName: String?,
    val osArch: String?,
    val osVersion: String?
)
