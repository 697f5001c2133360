package circlet.code.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class LocalCodeDiscussionAnchorIn(
    val revision: String,
    val filename: String,
    val line: Int?,
    val oldLine: Int?
)
