package circlet.client.api.apps

import circlet.platform.api.serialization.ApiSerializable

/** A command an application answers in its chat: its [name] (typed after "/") and what it does. */
@ApiSerializable
data class CommandDetail(
    val name: String,
    val description: String
)
