package circlet.pipelines.api

/**
 * Result of a finished step. Only the exit code is required; reason, credits and worker type
 * default to null when not reported.
 */
data class ExecutionStepFinishStateDTO(
    val exitCode: ExitCode,
    val reason: String? = null,
    val credits: Double? = null,
    val workerType: String? = null
)
