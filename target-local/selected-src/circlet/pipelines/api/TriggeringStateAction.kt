package circlet.pipelines.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class TriggeringStateAction(
    val text: String,
    val url: String
)
