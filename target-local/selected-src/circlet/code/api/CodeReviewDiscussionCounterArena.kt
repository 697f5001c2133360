package circlet.code.api

import circlet.platform.api.Arena

object CodeReviewDiscussionCounterArena : Arena<CodeReviewDiscussionCounter> {
    override val prefix: String = "code-review-discussion-counter"
}
