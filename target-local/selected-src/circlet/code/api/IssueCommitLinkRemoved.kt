package circlet.code.api

import circlet.client.api.ExternalIssueEvent
import circlet.client.api.PR_Project
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

/**
 * Event for an unlinked commit; the commit is named by project, repository and commit ID rather
 * than full commit data.
 */
@ApiSerializable
data class IssueCommitLinkRemoved(
        val project: Ref<PR_Project>,
        val repository: String,
        val commitId: String,
        override val issuePrefix: String,
        override val issueId: String,
) : ExternalIssueEvent
