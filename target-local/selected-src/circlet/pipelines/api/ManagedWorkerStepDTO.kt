package circlet.pipelines.api

import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class ManagedWorkerStepDTO(
    val graphExecutionId: String,
    val stepExecutionId: String,
    val workerId: String,
    val createdTime: KotlinXDateTime,
    val lastSeenTime: KotlinXDateTime,
    val status: String
)
