package circlet.code

/** A commit chosen in a review: its repository and its full hash. */
data class FullCommitId(val repository: String, val revisionHash: String)
