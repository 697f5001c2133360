package circlet.code.api

import circlet.platform.api.Arena

object CodeReviewIssuesArena : Arena<CodeReviewIssues> {
    override val prefix: String = "code-review-issues"
}
