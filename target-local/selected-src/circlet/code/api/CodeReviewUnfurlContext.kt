package circlet.code.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class CodeReviewUnfurlContext(
    val reviewId: String,
    val field: CodeReviewUnfurlContextField?
)
