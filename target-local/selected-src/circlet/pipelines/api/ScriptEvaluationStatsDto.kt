package circlet.pipelines.api

import circlet.client.api.ProjectKey
import circlet.pipelines.common.api.ExecutionStatus
import circlet.platform.api.KDateTime
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class ScriptEvaluationStatsDto(
    val scriptEvaluationId: String,
    val status: ExecutionStatus,
    val projectIdToKey: List<Pair<String, ProjectKey>>,
    val repositoryId: String,
    val repositoryName: String,
    val commit: String,
    val triggerTime: circlet.platform.api.KDateTime,
    val startTime: circlet.platform.api.KDateTime?
)
