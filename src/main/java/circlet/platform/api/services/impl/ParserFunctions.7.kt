package circlet.platform.api.services.impl

import circlet.platform.api.CallContext
import circlet.platform.api.CallData
import circlet.platform.api.DBQueryStat
import circlet.platform.api.ExternalAPICallStat
import circlet.platform.api.PacketMeta
import circlet.platform.api.ResolveSequence
import circlet.platform.api.ResolveStatsJson
import circlet.platform.api.ServerStats
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import circlet.platform.api.services.ArenaResponse
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.asSelf
import runtime.json.asValue
import runtime.json.get
import runtime.json.intValue
import runtime.json.longValue
import runtime.json.stringValue

// Top-level parser and JSON writer functions for call data and its nested records:
// reads a call's fields from a JSON element and writes packet meta, resolve sequences,
// resolve stats and database or external API call stats back out.

public suspend fun JsonElement.parse_CallData(context: CallContext): CallData = asObject().let { `$json` ->
    val time: Long = `$json`["time"]!!.asValue().longValue()
    // Each required field uses !!, so a missing "time", "key", "service", "method" or "payload"
    // throws NullPointerException instead of producing a CallData.
    val key: Int = `$json`["key"]!!.asValue().intValue()
    val service: String = `$json`["service"]!!.asValue().stringValue()
    val method: String = `$json`["method"]!!.asValue().stringValue()
    val payload: JsonObject = `$json`["payload"]!!.asObject()
    // The remaining fields are optional: an absent key yields null and its nested parser is never
    // called.
    val meta: PacketMeta? = `$json`["meta"]?.parse_PacketMeta(context)
    val resolveStats: ResolveStatsJson? = `$json`["resolveStats"]?.parse_ResolveStatsJson(context)
    val stats: ServerStats? = `$json`["stats"]?.parse_ServerStats(context)
    // The response is kept as the raw element without being parsed further.
    val response: JsonElement? = `$json`["response"]?.asSelf()
    val updates: Array<ArenaResponse.Update>? = `$json`["updates"]?.parse_Array_Update(context)
    CallData(
        time = time,
        key = key,
        service = service,
        method = method,
        payload = payload,
        meta = meta,
        resolveStats = resolveStats,
        stats = stats,
        response = response,
        updates = updates
    )
}


private fun PacketMeta.jsonify_PacketMeta(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry): Unit {
    with(__builder) {
        // A null extensionClasses writes no key at all, which is different from writing an empty
        // array.
        extensionClasses?.let {
            "extensionClasses".putArray {
                it.forEach { push(it) }
            }
        }
        // pushId is left out when null, so readers must treat a missing key as null.
        pushId?.let { put("pushId", it) }
    }
}

private fun ResolveSequence.jsonify_ResolveSequence(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry): Unit {
    with(__builder) {
        put("duration", duration)
        "refs".putArray {
            // An empty refs list still writes "refs" as an empty array, because refs is not
            // nullable here.
            refs.forEach { push(it) }
        }
        put("start", start)
    }
}

private fun ResolveStatsJson.jsonify_ResolveStatsJson(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry): Unit {
    with(__builder) {
        put("hops", hops)
        put("refs", refs)
        "sequences".putArray {
            // Each sequence becomes its own nested object in array order, built by the same
            // registry-aware writer.
            sequences.forEach { e ->
                pushValue {
                    value {
                        e.jsonify_ResolveSequence(this, __registry)
                    }
                }
            }
        }
    }
}

private fun DBQueryStat.jsonify_DBQueryStat(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry): Unit {
    // These writers put into the caller's builder directly, so the caller must have an open object
    // context.
    __builder.put("query", query)
    __builder.put("stackTrace", stackTrace)
    __builder.put("timeSpent", timeSpent)
}

private fun ExternalAPICallStat.jsonify_ExternalAPICallStat(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry): Unit {
    __builder.put("query", query)
    __builder.put("timeSpent", timeSpent)
}
