package circlet.client.api

import circlet.platform.api.Arena

object IssueStatusArena : Arena<IssueStatus> {
    override val prefix: String = "issue-status"
}
