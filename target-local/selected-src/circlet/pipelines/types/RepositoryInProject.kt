package circlet.pipelines.types

/**
 * Deleted repositories stay listed here, marked by isDeleted rather than removed.
 */
public data class RepositoryInProject(
    val name: String,
    val isDeleted: Boolean
)
