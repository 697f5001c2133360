package circlet.code.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class DiscussionCounter(
    val t: Int,
    val t1: Int,
    val t2: Int,
    val t3: Int,
    val t4: Int
)
