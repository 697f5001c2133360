package circlet.platform.client

/**
 * Only limitsTokensRemaining may be null; every other field is always set.
 */
data class BriefServerStats(
    val callsCount: Int,
    val queriesCount: Int,
    val timeSpent: Int,
    val responseSize: Int,
    val hasSuspicious: Boolean,
    val limitsTokensRemaining: Long?,
)
