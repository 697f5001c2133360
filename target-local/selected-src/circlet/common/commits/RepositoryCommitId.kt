package circlet.common.commits

/**
 * A commit named by its repository and its id (a review's commits are selected by these).
 */
data class RepositoryCommitId(val repository: String, val commitId: String)
