package circlet.platform.api

import runtime.json.JsonElement

/**
 * What the server reports about one call; the client adds [clientTime] and [concurrentCalls].
 */
class ServerStats(
    val requestPath: String,
    val requestPayload: JsonElement,
    val responseSize: Int,
    val limitsTokensRemaining: Long,
    val timeSpent: Int,
    val dbQueries: Array<DBQueryStat>,
    val externalCalls: Array<ExternalAPICallStat>,
    var clientTime: Long? = null,
    var concurrentCalls: Int? = null
)
