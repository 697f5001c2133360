package circlet.rd.api.spaceport

import circlet.platform.api.serialization.ApiSerializable

/**
 * When a configuration's warm-up runs: on pushes to [branches], and on the [cron] schedule when given.
 */
@ApiSerializable
data class DevConfigurationWarmupTriggers(val branches: List<String>, val cron: String?)
