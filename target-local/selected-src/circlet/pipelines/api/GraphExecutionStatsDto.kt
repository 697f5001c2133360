package circlet.pipelines.api

import circlet.pipelines.common.api.ExecutionStatus
import circlet.platform.api.KDateTime
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class GraphExecutionStatsDto(
    val graphExecutionId: String,
    val status: ExecutionStatus,
    val startTime: circlet.platform.api.KDateTime,
    val backend: String,
    val computeResourceId: String?,
    val projectKey: String?,
    val computeContextTypeId: String?
)
