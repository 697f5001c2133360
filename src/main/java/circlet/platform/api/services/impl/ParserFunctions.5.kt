package circlet.platform.api.services.impl

import circlet.platform.api.CallContext
import circlet.platform.api.DBQueryStat
import circlet.platform.api.ExternalAPICallStat
import circlet.platform.api.PacketMeta
import circlet.platform.api.ResolveSequence
import circlet.platform.api.ResolveStatsJson
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.intValue
import runtime.json.longValue
import runtime.json.map
import runtime.json.stringValue

/**
 * Both fields are optional: an absent key leaves the value null instead of failing, unlike the
 * required-field parsers below.
 */
private suspend fun parse_PacketMeta(json: JsonElement, context : CallContext) : PacketMeta {
    val extensionClasses = (json.asObject()["extensionClasses"])?.let { json -> parse_Array_String(json, context)}
    // The inner json shadows the outer one, so asValue() reads the "pushId" element, not the whole
    // packet object.
    val pushId = (json.asObject()["pushId"])?.let { json -> json.asValue()?.stringValue()}
    return PacketMeta (extensionClasses, pushId)
}

private suspend fun parse_ResolveSequence(json: JsonElement, context : CallContext) : ResolveSequence {
    // "start", "duration" and "refs" are required: a missing key throws NullPointerException from
    // !! before any ResolveSequence is built.
    val start = (json.asObject()["start"]!!).asValue().longValue()
    val duration = (json.asObject()["duration"]!!).asValue().longValue()
    val refs = (json.asObject()["refs"]!!).let { json -> parse_List_String(json, context)}
    return ResolveSequence (start, duration, refs)
}

/**
 * Maps each element through parse_ResolveSequence in array order, so the result keeps the JSON
 * order; an empty JSON array yields an empty array.
 */
private suspend fun parse_Array_ResolveSequence(json: JsonElement, context : CallContext) : Array<ResolveSequence> {
    return json.asArray().map { json -> parse_ResolveSequence(json, context) }.toTypedArray()
}

private suspend fun parse_ResolveStatsJson(json: JsonElement, context : CallContext) : ResolveStatsJson {
    // Keys are read independently, so an "hops" or "refs" key whose value is not a number fails on
    // its own field regardless of the others.
    val hops = (json.asObject()["hops"]!!).asValue().intValue()
    val refs = (json.asObject()["refs"]!!).asValue().intValue()
    val sequences = (json.asObject()["sequences"]!!).let { json -> parse_Array_ResolveSequence(json, context)}
    return ResolveStatsJson (hops, refs, sequences)
}

/**
 * All three fields are required; "timeSpent" is read as an Int, "query" and "stackTrace" as
 * strings.
 */
private suspend fun parse_DBQueryStat(json: JsonElement, context : CallContext) : DBQueryStat {
    val timeSpent = (json.asObject()["timeSpent"]!!).asValue().intValue()
    val query = (json.asObject()["query"]!!).asValue().stringValue()
    val stackTrace = (json.asObject()["stackTrace"]!!).asValue().stringValue()
    return DBQueryStat (timeSpent, query, stackTrace)
}

private suspend fun parse_Array_DBQueryStat(json: JsonElement, context : CallContext) : Array<DBQueryStat> {
    return json.asArray().map { json -> parse_DBQueryStat(json, context) }.toTypedArray()
}

/**
 * Same layout as DBQueryStat without "stackTrace"; both keys must be present.
 */
private suspend fun parse_ExternalAPICallStat(json: JsonElement, context : CallContext) : ExternalAPICallStat {
    val timeSpent = (json.asObject()["timeSpent"]!!).asValue().intValue()
    val query = (json.asObject()["query"]!!).asValue().stringValue()
    return ExternalAPICallStat (timeSpent, query)
}

private suspend fun parse_Array_ExternalAPICallStat(json: JsonElement, context : CallContext) : Array<ExternalAPICallStat> {
    return json.asArray().map { json -> parse_ExternalAPICallStat(json, context) }.toTypedArray()
}
