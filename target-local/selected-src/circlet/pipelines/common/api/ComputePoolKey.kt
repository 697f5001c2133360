package circlet.pipelines.common.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class ComputePoolKey(
    val value: String
)
