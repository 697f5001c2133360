/*
 * The arena of pending review messages, with single explicitly set to false.
 */
package circlet.code.api

import circlet.platform.api.Arena

object ReviewPendingMessageArena : Arena<CodeReviewPendingMessage> {
    override val prefix: String = "review-pending-message"
    override val single: Boolean = false
}
