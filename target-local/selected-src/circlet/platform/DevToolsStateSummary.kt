package circlet.platform

/**
 * [total] items, of which [shown] pass the filter.
 */
data class DevToolsStateSummary(val title: String, val total: Int, val shown: Int)
