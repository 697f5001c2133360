package circlet.pipelines.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class ManagedWorkerDetailsFullDTO(
    val workerDTO: ManagedWorkerDetailsDTO,
    val workerInstanceDTO: ManagedWorkerInstanceDetailsDTO?,
    val stepExecutions: List<ManagedWorkerStepDTO>
)
