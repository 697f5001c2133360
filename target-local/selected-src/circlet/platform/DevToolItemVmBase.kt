package circlet.platform

import circlet.platform.client.ArenaDebugInfo

/**
 * A line of the dev tools list.
 */
sealed class DevToolItemVmBase {
    data class Arena(val value: ArenaDebugInfo, val diff: DevToolDiffItem?) : DevToolItemVmBase()
    data class Timing(val event: DevToolUserTimingEvent) : DevToolItemVmBase()
    data class Event(val id: String, val count: Int) : DevToolItemVmBase()
}
