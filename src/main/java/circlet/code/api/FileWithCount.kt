package circlet.code.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class FileWithCount(
    val t: String?,
    val t1: DiscussionCounter
)
