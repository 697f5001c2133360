package circlet.pipelines.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class ExecutionStatusChangedEvent(
    val execution: JobExecutionDTO
) : PipelinesFluxEvent()
