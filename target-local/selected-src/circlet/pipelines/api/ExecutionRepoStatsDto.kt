package circlet.pipelines.api

import circlet.client.api.ProjectKey
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class ExecutionRepoStatsDto(
    val repositoryId: String,
    val repoName: String,
    val projectIdToKey: List<Pair<String, ProjectKey>>,
    val scheduledExecutions: Int,
    val runningExecutions: Int,
    val averageScheduleTime: Long
)
