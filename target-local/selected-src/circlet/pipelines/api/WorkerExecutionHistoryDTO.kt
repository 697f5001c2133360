package circlet.pipelines.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class WorkerExecutionHistoryDTO(
    val steps: List<WorkerExecutionStepDTO>,
    val hasHiddenSteps: Boolean,
    val lastSeenCreatedTime: Long?
)
