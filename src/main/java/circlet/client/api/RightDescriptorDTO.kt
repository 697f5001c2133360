package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/** A right as the rights lists offer it: its code and how it is shown. */
@ApiSerializable
data class RightDescriptorDTO(
    val rightCode: String,
    val title: String,
    val description: String?
)
