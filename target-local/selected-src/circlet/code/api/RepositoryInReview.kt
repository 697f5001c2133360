package circlet.code.api

/**
 * Deleted defaults to false, so callers list a live repository by name alone.
 */
data class RepositoryInReview(val name: String, val deleted: Boolean = false)
