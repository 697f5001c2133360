package circlet.pipelines.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
sealed class GeneralTriggeringState {
    object Allowed : GeneralTriggeringState()

    data class NotAllowed(
        val title: String,
        val description: String,
        val actions: List<TriggeringStateAction>
    ) : GeneralTriggeringState()
}
