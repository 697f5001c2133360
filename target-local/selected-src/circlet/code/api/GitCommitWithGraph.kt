package circlet.code.api

import circlet.client.api.GenericIssueId
import circlet.client.api.GitCommitInfo
import circlet.client.api.GitGraphLayoutLine
import circlet.platform.api.Ref
import circlet.platform.api.Unfurl
import circlet.platform.api.serialization.ApiSerializable

/** A commit of a repository with its line of the commit graph and what links to it. */
@ApiSerializable
data class GitCommitWithGraph(
    val repositoryName: String,
    val commit: GitCommitInfo,
    val layout: GitGraphLayoutLine?,
    val commitMessageUnfurls: List<Unfurl>,
    val deployments: List<Pair<String, String?>>,
    val issueIds: List<String>,
    val linkedIssues: List<GenericIssueId>?,
    val reviews: List<Ref<CodeReviewRecord>>,
    val unreachable: Boolean
)
