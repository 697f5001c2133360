package circlet.client.api

/**
 * Outcome of a cherry-pick; resultCommitId may be null, for example on failure.
 */
data class GitCherryPickResult(
    val success: Boolean,
    val message: String,
    val resultCommitId: String?
)
