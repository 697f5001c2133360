package circlet.pipelines.api

data class AutomationCreditsInfoDTO(
    val trafficLimitReached: Boolean,
    val warningLimitReached: Int?,
    val hardLimitReached: Boolean,
    val reserveLimitReached: Boolean
) {
    /**
     * Manual runs are disabled only when both the hard limit and the reserve limit are reached.
     */
    fun isManualRunDisabled(): Boolean = hardLimitReached && reserveLimitReached
}
