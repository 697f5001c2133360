package circlet.code.api

import circlet.platform.api.serialization.ApiSerializable

/** A text encoding the server can read files in: its [name] (as Java knows it) and the name it is shown under. */
@ApiSerializable
data class EncodingDefinition(
    val name: String,
    val displayName: String
)
