package circlet.code.api

import circlet.client.api.GitCommitInfo
import circlet.client.api.PR_Project
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

/** A commit of a member's activity, with the project and repository it was pushed to. */
@ApiSerializable
data class GitCommitWithProject(
    val project: Ref<PR_Project>,
    val repository: String,
    val commit: GitCommitInfo
)
