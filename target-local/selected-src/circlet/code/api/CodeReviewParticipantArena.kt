package circlet.code.api

import circlet.platform.api.Arena

object CodeReviewParticipantArena : Arena<CodeReviewParticipantRecord> {
    override val prefix: String = "code-review-participant"
}
