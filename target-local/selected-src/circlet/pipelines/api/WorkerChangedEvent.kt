package circlet.pipelines.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class WorkerChangedEvent(
    val worker: WorkerDTO
)
