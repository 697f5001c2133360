package circlet.code.api

/**
 * Pairs a repository with the commits it contributes to a review.
 */
data class RevisionsInReview(val repository: RepositoryInReview, val commits: List<GitCommitWithGraph>)
