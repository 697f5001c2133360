package circlet.code.api

import circlet.platform.api.Arena

object CodeReviewUnboundDiscussionCounterArena : Arena<CodeReviewUnboundDiscussionCounter> {
    override val prefix: String = "code-review-unbound-discussion-counter"
}
