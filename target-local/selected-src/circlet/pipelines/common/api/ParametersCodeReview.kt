package circlet.pipelines.common.api

/**
 * Both branches are resolved revisions, not plain branch names.
 */
data class ParametersCodeReview(
    val id: Long,
    val sourceBranch: ResolvedRevision,
    val targetBranch: ResolvedRevision,
    val numberInProject: Int
)
