package circlet.code.api

import circlet.platform.api.Arena

object CodeReviewParticipantsArenaV2 : Arena<CodeReviewParticipants> {
    override val prefix: String = "code-review-participants-v2"
}
