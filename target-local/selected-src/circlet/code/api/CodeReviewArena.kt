package circlet.code.api

import circlet.platform.api.Arena

object CodeReviewArena : Arena<CodeReviewRecord> {
    override val prefix: String = "code-review"
}
