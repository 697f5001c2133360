package circlet.code.api

import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

/** A review of a review list with the number of its discussion messages. */
@ApiSerializable
data class CodeReviewWithCount(val review: Ref<CodeReviewRecord>, val messagesCount: Int)
