package circlet.client.api

/**
 * Each commit paired with the commits to be amended into it.
 */
data class AutoSquashPlan(
    val items: List<Item>
) {
    data class Item (
        val commit: GitCommitInfo,
        val amend: List<GitCommitInfo>
    )
}
