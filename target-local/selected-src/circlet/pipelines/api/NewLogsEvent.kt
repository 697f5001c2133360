package circlet.pipelines.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class NewLogsEvent(
    val logMessages: List<LogDTO>
)
