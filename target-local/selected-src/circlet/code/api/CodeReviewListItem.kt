package circlet.code.api

import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

/** A review of the review list. */
@ApiSerializable
data class CodeReviewListItem(val review: Ref<CodeReviewRecord>)
