package circlet.code.api

import circlet.platform.api.Arena

object CommitMessageUnfurlsArena : Arena<CommitMessageUnfurlsRecord> {
    override val prefix: String = "commit-message-unfurls"
}
