package circlet.pipelines.common.api

import circlet.pipelines.api.ResourcesStatus
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class StepExecution(
    val stepExecutionId: String,
    val resourcesStatus: ResourcesStatus
)
