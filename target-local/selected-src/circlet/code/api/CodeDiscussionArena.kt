package circlet.code.api

import circlet.platform.api.Arena

object CodeDiscussionArena : Arena<CodeDiscussionRecord> {
    override val prefix: String = "code-discussion"
}
