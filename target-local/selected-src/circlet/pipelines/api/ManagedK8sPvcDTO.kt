package circlet.pipelines.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class ManagedK8sPvcDTO(
    val name: String,
    val storageClassName: String,
    val capacityBytes: Long,
    val phase: String
)
