package circlet.code.review

/**
 * Enum order is declaration order, so ordinal comparisons depend on it.
 */
enum class AggregatedAutomationStatus {
    SUCCEEDED,
    NOT_STARTED,
    WAITING,
    RUNNING,
    STOPPED,
    MISSING,
    FAILED
}
