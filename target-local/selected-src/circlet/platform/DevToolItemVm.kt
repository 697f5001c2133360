package circlet.platform

import circlet.platform.client.ArenaDebugInfo

data class DevToolItemVm(val value: ArenaDebugInfo, val diff: DevToolDiffItem?)
