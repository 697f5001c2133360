package circlet.rd.api

import circlet.platform.api.KDateTime

/**
 * Totals are as of totalCalculatedAt; spendingRate is null when no rate is known.
 */
data class RdWorkspaceCreditsSpent(
    val totalCredits: Double,
    val totalDurationSeconds: Long,
    val totalCalculatedAt: KDateTime,
    val spendingRate: CComputeCreditsSpendingRate?,
)
