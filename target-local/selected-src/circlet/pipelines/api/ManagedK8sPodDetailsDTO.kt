package circlet.pipelines.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class ManagedK8sPodDetailsDTO(
    val pod: ManagedK8sPodDTO,
    val podEvents: List<ManagedK8sEventDTO>,
    val volumes: List<ManagedK8sVolumeDTO>
)
