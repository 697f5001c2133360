/*
 * Arena for unbound discussion records; unlike the other arenas here, it sets single to false.
 */
package circlet.code.api

import circlet.platform.api.Arena

object CodeReviewUnboundDiscussionArena : Arena<CodeReviewUnboundDiscussionRecord> {
    override val prefix: String = "code-review-unbound-discussion"
    override val single: Boolean = false
}
