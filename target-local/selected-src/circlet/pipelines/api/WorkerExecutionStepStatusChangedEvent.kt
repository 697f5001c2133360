package circlet.pipelines.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class WorkerExecutionStepStatusChangedEvent(
    val execution: WorkerExecutionStepDTO
) : PipelinesFluxEvent()
