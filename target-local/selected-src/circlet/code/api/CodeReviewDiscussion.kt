package circlet.code.api

import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
sealed class CodeReviewDiscussion {
    data class Bound(val discussion: Ref<CodeDiscussionRecord>) : CodeReviewDiscussion()
    data class Unbound(val discussion: Ref<CodeReviewUnboundDiscussionRecord>) : CodeReviewDiscussion()
}
