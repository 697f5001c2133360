package circlet.code.api

import circlet.platform.api.Arena

object CodeReviewDescriptionArena : Arena<CodeReviewDescriptionRecord> {
    override val prefix: String = "code-review-description"
}
