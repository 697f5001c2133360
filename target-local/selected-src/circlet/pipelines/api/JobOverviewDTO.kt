package circlet.pipelines.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class JobOverviewDTO(
    val job: JobDTO,
    val currentRevision: CurrentJobRevisionDTO?,
    val lastFinishedExecution: JobExecutionDTO?,
    val ongoingExecutions: Collection<JobExecutionDTO>
)
