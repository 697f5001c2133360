package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class ClosedRangeInt(
    val start: Int,
    val endInclusive: Int
)
