package circlet.code.api

import circlet.platform.api.Arena

object CodeReviewArenaV2 : Arena<CodeReviewRecord> {
    override val prefix: String = "code-review-v2"
}
