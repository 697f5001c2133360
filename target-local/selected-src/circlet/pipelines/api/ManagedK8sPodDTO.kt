package circlet.pipelines.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class ManagedK8sPodDTO(
    val name: String,
    val conditions: List<ManagedK8sConditionDTO>,
    val phase: String
)
