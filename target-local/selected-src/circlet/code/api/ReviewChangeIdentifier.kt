package circlet.code.api

/**
 * Identifies one file change; blobId may be null, deleted flags removal.
 */
data class ReviewChangeIdentifier(
    val repositoryName: String,
    val filePath: String,
    val blobId: String?,
    val deleted: Boolean
)
