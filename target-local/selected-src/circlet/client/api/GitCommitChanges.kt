package circlet.client.api

/**
 * When overflow is true, the changes list is incomplete.
 */
data class GitCommitChanges(
    val changes: List<GitCommitChange>,
    val overflow: Boolean
)
