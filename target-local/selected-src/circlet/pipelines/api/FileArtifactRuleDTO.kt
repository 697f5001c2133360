package circlet.pipelines.api

/**
 * A file transfer rule for a step, either a download into or an upload from the local path,
 * against a file store location.
 */
sealed class FileArtifactRuleDTO {
    abstract val location: FileStoreDTO
    abstract val localPath: String

    data class Download(
        override val location: FileStoreDTO,
        override val localPath: String,

        @Deprecated("Uses only 'location.path' ")
        val remotePath: String = ""
    ) : FileArtifactRuleDTO()

    /**
     * Uploads choose when they run through onStatus and whether a missing local file fails the
     * step.
     */
    data class Upload(
        override val location: FileStoreDTO,
        override val localPath: String,
        val remotePath: String,
        val failOnMissing: Boolean,
        val archive: Boolean,
        val onStatus: FileTransferCondition
    ) : FileArtifactRuleDTO()
}
