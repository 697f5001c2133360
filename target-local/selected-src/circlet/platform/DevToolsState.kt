package circlet.platform

data class DevToolsState(val items: List<DevToolItemVmBase>, val summary: DevToolsStateSummary)
