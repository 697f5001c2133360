package circlet.code.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class DiffContext(
    val left: DiffSide?,
    val right: DiffSide
)
