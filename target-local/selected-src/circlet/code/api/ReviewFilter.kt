package circlet.code.api

import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class ReviewFilter(
    val ref: Ref<CodeReviewRecord>?
)
