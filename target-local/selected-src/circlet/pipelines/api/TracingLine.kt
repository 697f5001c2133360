package circlet.pipelines.api

import circlet.pipelines.common.api.TraceLevel
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class TracingLine(
    val timestampMs: Long,
    val source: TracingSource,
    val level: TraceLevel,
    val message: String
)
