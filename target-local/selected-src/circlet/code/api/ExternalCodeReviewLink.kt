package circlet.code.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class ExternalCodeReviewLink(
    val id: String,
    val url: String
)
