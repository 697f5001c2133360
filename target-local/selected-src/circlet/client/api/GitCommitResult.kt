package circlet.client.api

/**
 * Commit outcome with head ids before and after, each possibly null.
 */
data class GitCommitResult(
    val fromHead: String?,
    val toHead: String?,
    val success: Boolean,
    val message: String,
    val resultCommitId: String?
)
