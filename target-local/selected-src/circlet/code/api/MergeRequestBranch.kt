package circlet.code.api

/**
 * Branch side of a merge request; displayName is deprecated in favour of head, which may be null.
 */
data class MergeRequestBranch(
    @Deprecated("Use head")
    val displayName: String,
    val ref: String,
    val deleted: Boolean,
    val head: String?
)
