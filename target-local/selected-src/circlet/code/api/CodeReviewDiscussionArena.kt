package circlet.code.api

import circlet.platform.api.Arena

object CodeReviewDiscussionArena : Arena<CodeReviewDiscussionRecord> {
    override val prefix: String = "code-review-discussion"
}
