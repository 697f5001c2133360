package circlet.rd.api.spaceport

/**
 * Defaults give a warmup that indexes, runs no script and has no triggers, so callers may omit any
 * of the three.
 */
data class DevConfigurationWarmup(
        val indexing: Boolean = true,
        val script: String? = null,
        val triggers: List<DevConfigurationWarmupTriggers> = emptyList()
)
