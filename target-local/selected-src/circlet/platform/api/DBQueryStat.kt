package circlet.platform.api

data class DBQueryStat(val timeSpent: Int, val query: String, val stackTrace: String)
