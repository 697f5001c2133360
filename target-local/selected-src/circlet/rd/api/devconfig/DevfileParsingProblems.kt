package circlet.rd.api.devconfig

/**
 * Errors and warnings kept apart; showWarmupTriggeringBanner defaults to false.
 */
data class DevfileParsingProblems(
    val errors: List<String>,
    val warnings: List<String>,
    val showWarmupTriggeringBanner: Boolean = false
)
