package circlet.rd.api.warmup

import circlet.platform.api.Ref

/**
 * Sealed, so a `when` over a reference must handle both legacy links and devfile warm-up
 * executions.
 */
sealed class WarmupRecordReference {
    @Deprecated("Legacy warm-up references are not supported")
    data class LegacyWarmupRecord(val jobOverviewLink : String) : WarmupRecordReference()
    data class DevfileWarmup(val ref : Ref<Rd_WarmupExec>) : WarmupRecordReference()
}
