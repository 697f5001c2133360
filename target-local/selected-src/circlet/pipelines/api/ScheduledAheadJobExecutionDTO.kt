package circlet.pipelines.api

import circlet.platform.api.serialization.ApiSerializable
import runtime.batch.Batch

@ApiSerializable
data class ScheduledAheadJobExecutionDTO(
    val totalAheadJobExecutionCount: Int,
    val visibleAheadJobExecutions: Batch<JobExecutionDTO>,
    val suitableWorkers: Batch<WorkerDTO>
)
