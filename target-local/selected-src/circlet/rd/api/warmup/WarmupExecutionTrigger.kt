package circlet.rd.api.warmup

/**
 * What started a warm-up.
 */
sealed class WarmupExecutionTrigger {
    class Legacy : WarmupExecutionTrigger()
    object Manual : WarmupExecutionTrigger()
    data class GitPush(val commit: String) : WarmupExecutionTrigger()
    data class Schedule(val cron: String) : WarmupExecutionTrigger()
}
