package circlet.pipelines.api

/**
 * Chooses which step outcome triggers an upload: success only, error only, or always.
 */
enum class FileTransferCondition {
    SUCCESS,
    ERROR,
    ALWAYS
}
