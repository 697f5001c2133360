package circlet.pipelines.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class JobWithLastExecutionDTO(
    val job: JobDTO,
    val lastExecution: JobExecutionDTO?
)
