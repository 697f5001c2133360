package circlet.code.api

import circlet.platform.api.Arena

object CodeReviewParticipantsArena : Arena<CodeReviewParticipants> {
    override val prefix: String = "code-review-participants"
}
