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

/** The path the change is shown under: the file's new path, or the old one for a deleted file. */
fun GitCommitChange.getVisiblePath(): String = new?.path ?: old?.path ?: path.orEmpty()
