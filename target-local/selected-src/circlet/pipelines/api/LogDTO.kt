package circlet.pipelines.api

import circlet.pipelines.messages.TextMessageSeverity
import circlet.pipelines.messages.Timestamp
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class LogDTO(
    val text: String,
    val severity: TextMessageSeverity,
    val timestamp: Timestamp
)
