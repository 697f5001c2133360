package circlet.code.api

import circlet.platform.api.Arena

object CodeReviewSafeMergeArena : Arena<SafeMergeRecord> {
    override val prefix: String = "code-review-safe-merge"
}
