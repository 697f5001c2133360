package circlet.code.api

import circlet.platform.api.Arena

object CodeReviewDiscussionCounterArenaV2 : Arena<CodeReviewDiscussionCounter> {
    override val prefix: String = "code-review-discussion-counter-v2"
}
