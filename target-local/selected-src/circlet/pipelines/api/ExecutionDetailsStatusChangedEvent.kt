package circlet.pipelines.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class ExecutionDetailsStatusChangedEvent(
    val execution: JobExecutionDetailsDTO
) : PipelinesFluxEvent()
