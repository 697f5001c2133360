package circlet.pipelines.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class ManagedWorkerFullDTO(
    val workerDTO: ManagedWorkerDTO,
    val workerInstanceDTO: ManagedWorkerInstanceDTO?
)
