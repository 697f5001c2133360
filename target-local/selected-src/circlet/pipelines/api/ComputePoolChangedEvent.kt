package circlet.pipelines.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
sealed class ComputePoolChangedEvent {
    object NotAccessible : ComputePoolChangedEvent()

    data class Updated(
        val newValue: ComputePoolDTO
    ) : ComputePoolChangedEvent()
}
