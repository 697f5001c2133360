package circlet.code.api

/**
 * The deprecated string fields remain required while the newer info and status fields default to
 * null, so null means not supplied.
 */
data class MergeRequestBranchPair(
    val repository: String,
    @Deprecated("Use [sourceBranchInfo]") val sourceBranch: String,
    @Deprecated("Use [targetBranchInfo]") val targetBranch: String,
    @Deprecated("Use [sourceBranchInfo]") val sourceBranchRef: String,
    val sourceBranchInfo: MergeRequestBranch? = null,
    val targetBranchInfo: MergeRequestBranch? = null,
    val isMerged: Boolean? = null,
    val isStale: Boolean? = null
)
