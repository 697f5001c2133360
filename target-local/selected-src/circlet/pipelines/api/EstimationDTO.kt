package circlet.pipelines.api

import circlet.platform.api.KDateTime
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class EstimationDTO(
    val start: circlet.platform.api.KDateTime,
    val predictedDuration: Long
)
