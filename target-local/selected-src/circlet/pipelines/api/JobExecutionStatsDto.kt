package circlet.pipelines.api

import circlet.client.api.ProjectKey
import circlet.pipelines.common.api.ExecutionStatus
import circlet.platform.api.KDateTime
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class JobExecutionStatsDto(
    val jobExecutionId: String,
    val jobId: String,
    val status: ExecutionStatus,
    val projectId: String,
    val projectKey: ProjectKey,
    val projectName: String,
    val repositoryName: String,
    val jobName: String,
    val commit: String,
    val triggerTime: circlet.platform.api.KDateTime,
    val startTime: circlet.platform.api.KDateTime?
)
