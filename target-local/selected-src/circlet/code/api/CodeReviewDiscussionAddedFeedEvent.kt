package circlet.code.api

import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class CodeReviewDiscussionAddedFeedEvent(
    val discussion: Ref<CodeReviewDiscussionRecord>
)
