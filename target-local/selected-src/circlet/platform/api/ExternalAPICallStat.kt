package circlet.platform.api

data class ExternalAPICallStat(val timeSpent: Int, val query: String)
