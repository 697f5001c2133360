package circlet.platform.api.services.impl

import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import circlet.platform.api.services.ArenaEtag
import circlet.platform.api.services.FailedRef
import circlet.platform.api.services.ResolveRefRequest
import circlet.platform.api.services.ResolveRefsResponse
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.JsonValueBuilderContext
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.isArray
import runtime.json.map
import runtime.json.stringValue

fun ResolveRefRequest.jsonify_ResolveRefRequest(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("arenaId", arenaId)
    // The key is left out when fullResolve is null rather than written as null, so a reader sees
    // it as absent.
    if (fullResolve != null) {
        __builder.put("fullResolve", fullResolve)
    }
    __builder.put("id", id)
    // Only the selector of ref is written, not the whole ref object.
    __builder.put("ref", ref.selector())
}

fun List<ResolveRefRequest>.jsonify_List_ResolveRefRequest(__builder: JsonValueBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.array {
        for (item in this@jsonify_List_ResolveRefRequest) {
            pushValue {
                value {
                    item.jsonify_ResolveRefRequest(this, __registry)
                }
            }
        }
    }
}

private suspend fun JsonElement.parse_ArenaEtag(context: CallContext): ArenaEtag {
    return ArenaEtag(
            arenaId = (asObject()["arenaId"]!!).asValue().stringValue(),
            currentEtag = (asObject()["currentEtag"]!!).asValue().stringValue())
}

private suspend fun JsonElement.parse_FailedRef(context: CallContext): FailedRef {
    return FailedRef(
            arenaId = (asObject()["arenaId"]!!).asValue().stringValue(),
            id = (asObject()["id"]!!).asValue().stringValue(),
            reason = if (asObject()["reason"] != null) (asObject()["reason"]!!).run { parse_ArenasFailureReasonNullable(context) } else null)
}

private suspend fun JsonElement.parse_ListNullable_FailedRef(context: CallContext): List<FailedRef>? {
    // A present "failed" value that is not an array yields null rather than failing, so the whole
    // response can still be read.
    val array = (if (isArray()) asArray() else null) ?: return null
    return array.map {
        it.run { parse_FailedRef(context) }
    }
}

private suspend fun JsonElement.parse_ResolveRefsResponse(context: CallContext): ResolveRefsResponse {
    // "records" and "arenaEtag" are required: a missing key throws from !!, so one malformed entry
    // makes the whole list fail to parse.
    return ResolveRefsResponse(
            records = (asObject()["records"]!!).run { parse_List_JsonObject(context) },
            arenaEtag = (asObject()["arenaEtag"]!!).run { parse_ArenaEtag(context) },
            failed = if (asObject()["failed"] != null) (asObject()["failed"]!!).run { parse_ListNullable_FailedRef(context) } else null)
}

suspend fun JsonElement.parse_List_ResolveRefsResponse(context: CallContext): List<ResolveRefsResponse> {
    // The input must be a JSON array; entries are parsed in order and the result keeps that order.
    return asArray().map {
        it.run { parse_ResolveRefsResponse(context) }
    }
}

private fun ArenaEtag.jsonify_ArenaEtag(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("arenaId", arenaId)
    __builder.put("currentEtag", currentEtag)
}
