package circlet.client.api

/**
 * Explains why file navigation markup cannot be provided for a file.
 */
enum class FileNavigationUnavailabilityReason {
    REPOSITORY_NOT_INDEXED,
    FILE_NOT_FOUND,
    FILE_HASH_MISMATCH
}
