package circlet.pipelines.api

import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class ManagedK8sEventDTO(
    val type: String,
    val reason: String,
    val message: String,
    val firstTimestamp: KotlinXDateTime,
    val lastTimestamp: KotlinXDateTime,
    val count: Int
)
