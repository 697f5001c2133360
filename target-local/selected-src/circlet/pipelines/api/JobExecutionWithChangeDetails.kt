package circlet.pipelines.api

/**
 * Adds the repository and commit that the execution ran against.
 */
interface JobExecutionWithChangeDetails : JobExecutionWithChangeSummary {
    val repository: String
    val commit: String
}
