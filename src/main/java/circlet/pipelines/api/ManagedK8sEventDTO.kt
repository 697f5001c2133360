package circlet.pipelines.api

import circlet.platform.api.KDateTime
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class ManagedK8sEventDTO(
    val type: String,
    val reason: String,
    val message: String,
    val firstTimestamp: KDateTime,
    val lastTimestamp: KDateTime,
    val count: Int
)
