package circlet.platform.api.services.impl

import circlet.platform.api.CallContext
import circlet.platform.api.ServerStats
import circlet.platform.api.services.ArenaResponse
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asSelf
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.intValue
import runtime.json.longValue
import runtime.json.map
import runtime.json.stringValue

// JSON parsers for server stats and arena updates, and the array parser that goes with them.
private suspend fun JsonElement.parse_ServerStats(context: CallContext): ServerStats {
    // Fields read with !! are required: a missing key throws a NullPointerException and fails the
    // whole parse. Only clientTime and concurrentCalls use ?. and become null when absent.
    return  ServerStats(
        requestPath = this.asObject().get("requestPath")!!.asValue().stringValue(),
        requestPayload = this.asObject().get("requestPayload")!!.asSelf(),
        responseSize = this.asObject().get("responseSize")!!.asValue().intValue(),
        limitsTokensRemaining = this.asObject().get("limitsTokensRemaining")!!.asValue().longValue(),
        timeSpent = this.asObject().get("timeSpent")!!.asValue().intValue(),
        dbQueries = this.asObject().get("dbQueries")!!.parse_Array_DBQueryStat(context),
        externalCalls = this.asObject().get("externalCalls")!!.parse_Array_ExternalAPICallStat(context),
        clientTime = this.asObject().get("clientTime")?.asValue()?.longValue(),
        concurrentCalls = this.asObject().get("concurrentCalls")?.asValue()?.intValue()
    )
}

/**
 * arenaId, etag, records and full are all required, so any missing key throws instead of yielding
 * a partial update.
 */
private suspend fun JsonElement.parse_Update(context: CallContext): ArenaResponse.Update {
    return  ArenaResponse.Update(
        arenaId = this.asObject().get("arenaId")!!.asValue().stringValue(),
        etag = this.asObject().get("etag")!!.asValue().stringValue(),
        records = this.asObject().get("records")!!.parse_List_JsonObject(context),
        full = this.asObject().get("full")!!.asValue().boolValue()
    )
}

/**
 * Element order is kept, and an empty JSON array gives an empty array. One malformed element
 * throws and fails the whole array.
 */
private suspend fun JsonElement.parse_Array_Update(context: CallContext): Array<ArenaResponse.Update> {
    return this.asArray().map {
        it.parse_Update(context)
    }.toTypedArray()
}
