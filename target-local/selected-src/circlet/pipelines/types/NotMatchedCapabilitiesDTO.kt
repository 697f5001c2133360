package circlet.pipelines.types

import circlet.pipelines.api.WorkerCapability
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class NotMatchedCapabilitiesDTO(
    val capabilities: List<WorkerCapability>
)
