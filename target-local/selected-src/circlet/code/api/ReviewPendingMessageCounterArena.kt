package circlet.code.api

import circlet.platform.api.Arena

object ReviewPendingMessageCounterArena : Arena<CodeReviewPendingMessageCounter> {
    override val prefix: String = "review-pending-message-counter"
}
