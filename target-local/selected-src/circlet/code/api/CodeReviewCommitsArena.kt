package circlet.code.api

import circlet.platform.api.Arena

object CodeReviewCommitsArena : Arena<CodeReviewCommits> {
    override val prefix: String = "code-review-commits"
}
