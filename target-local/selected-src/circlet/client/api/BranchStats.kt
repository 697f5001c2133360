package circlet.client.api

data class BranchStats(val ahead: Int, val hasMyCommits: Boolean, val behind: Int) {
    /**
     * True when the branch has diverged in either direction.
     */
    val isNotEmpty get() = ahead > 0 || behind > 0
}
