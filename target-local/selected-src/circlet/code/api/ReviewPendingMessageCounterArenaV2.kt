package circlet.code.api

import circlet.platform.api.Arena

object ReviewPendingMessageCounterArenaV2 : Arena<CodeReviewPendingMessageCounter> {
    override val prefix: String = "review-pending-message-counter-v2"
}
