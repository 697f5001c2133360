package circlet.pipelines.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class ManagedK8sVolumeDTO(
    val pvc: ManagedK8sPvcDTO,
    val pvcEvents: List<ManagedK8sEventDTO>,
    val pvEvents: List<ManagedK8sEventDTO>
)
