package circlet.pipelines.api

import circlet.platform.api.KDateTime
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class WorkerPermanentTokenInfoDTO(
    val created: KDateTime
)
