package circlet.code.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class FileWithCount(
    val name: String?,
    val count: DiscussionCounter
)
