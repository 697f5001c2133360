package circlet.pipelines.api

import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class ManagedK8sConditionDTO(
    val type: String,
    val status: String,
    val lastTransitionTime: KotlinXDateTime
)
