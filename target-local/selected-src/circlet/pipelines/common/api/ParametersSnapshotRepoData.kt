package circlet.pipelines.common.api

/**
 * cloneDir is nullable.
 */
data class ParametersSnapshotRepoData(
    val name: String,
    val revision: ResolvedRevision,
    val cloneDir: String?
)
