package circlet.pipelines.api

import circlet.platform.api.KDateTime
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class ManagedWorkerStepDTO(
    val graphExecutionId: String,
    val stepExecutionId: String,
    val workerId: String,
    val createdTime: KDateTime,
    val lastSeenTime: KDateTime,
    val status: String
)
