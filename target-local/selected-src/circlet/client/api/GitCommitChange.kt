package circlet.client.api

/**
 * Old or new file may be null, depending on the change type.
 */
data class GitCommitChange(
    val changeType: GitCommitChangeType,
    val old: GitFile?,
    val new: GitFile?,
    val revision: String,
    val diffSize: GitDiffSize?,
    val path: String? = null
)
