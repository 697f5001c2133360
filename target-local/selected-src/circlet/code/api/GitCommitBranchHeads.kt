package circlet.code.api

/**
 * Per-commit reachability summary; isReachableFromDefault can only be true when isReachable is
 * also true.
 */
data class GitCommitBranchHeads(
    val id: String,
    val branchHeads: List<String>,
    val branchesWithMergeRequests: List<String>,
    val isReachable: Boolean,
    val isReachableFromDefault: Boolean
) {
    companion object {
        /**
         * Builds the empty result for a commit that no branch reaches: no heads, no merge
         * requests, both flags false.
         */
        fun unreachable(id: String): GitCommitBranchHeads =
            GitCommitBranchHeads(
                id = id,
                branchHeads = listOf(),
                branchesWithMergeRequests = listOf(),
                isReachable = false,
                isReachableFromDefault = false
            )
    }
}
