package circlet.automation

/**
 * Whether a job listed for a commit is defined in the commit's automation script (ACTUAL) or only required by a rule
 * (MISSING).
 */
enum class JobStatus {
    ACTUAL,
    MISSING
}
