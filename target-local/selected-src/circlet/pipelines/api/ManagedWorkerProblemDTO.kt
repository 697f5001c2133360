package circlet.pipelines.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class ManagedWorkerProblemDTO(
    val message: String?,
    val type: String?,
    val exitCode: Int?
)
