package circlet.code.api

import circlet.client.api.ExternalIssueEvent
import circlet.client.api.GitCommitChanges
import circlet.client.api.GitCommitInfo
import circlet.client.api.PR_Project
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

/**
 * Event for a newly linked commit, carrying full commit info and a URL; commitChanges may be null
 * when changes are absent.
 */
@ApiSerializable
data class IssueLinkedToCommit(
        val project: Ref<PR_Project>,
        val repository: String,
        val commit: GitCommitInfo,
        val commitChanges: GitCommitChanges?, // optional
        val commitUrl: String,

        override val issuePrefix: String,
        override val issueId: String,
) : ExternalIssueEvent
