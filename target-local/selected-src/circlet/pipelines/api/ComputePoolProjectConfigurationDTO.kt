package circlet.pipelines.api

import circlet.platform.api.kotlin
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class ComputePoolProjectConfigurationDTO(
    val pools: kotlin.collections.List<ComputePoolProjectConfigurationItemDTO>
)
