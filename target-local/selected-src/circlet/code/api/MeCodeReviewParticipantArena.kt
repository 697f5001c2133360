package circlet.code.api

import circlet.platform.api.Arena

object MeCodeReviewParticipantArena : Arena<MeCodeReviewParticipantRecord> {
    override val prefix: String = "me-code-review-participant"
}
