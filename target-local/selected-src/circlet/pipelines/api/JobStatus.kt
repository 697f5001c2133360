package circlet.pipelines.api

/**
 * ALL matches both ACTUAL and OUTDATED jobs when used as a filter.
 */
enum class JobStatus {
    ACTUAL,
    OUTDATED,
    ALL
}
