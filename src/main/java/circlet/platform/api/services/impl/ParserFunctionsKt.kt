package circlet.platform.api.services.impl

import circlet.platform.api.ARecord
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import circlet.platform.api.services.ArenaEtag
import circlet.platform.api.services.FailedRef
import circlet.platform.api.services.ResolveRefsResponse

import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.JsonValueBuilderContext
import runtime.json.asArray
import runtime.json.map
import runtime.json.mapNotNull

private fun FailedRef.jsonify_FailedRef(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("arenaId", arenaId)
    __builder.put("id", id)
    // A null reason leaves the "reason" key out rather than writing null.
    this.reason?.let { _value -> __builder.putValue("reason") { value { _value.jsonify_ArenasFailureReason(this, __registry) } } }
}

private fun ResolveRefsResponse.jsonify_ResolveRefsResponse(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    // The "arenaEtag" object is always written; it stays empty when there is no etag
    __builder.putValue("arenaEtag") {
        value {
            this@jsonify_ResolveRefsResponse.arenaEtag?.jsonify_ArenaEtag(this, __registry)
        }
    }

    // The "failed" key is omitted entirely when the list is null, but an empty list still writes
    // an empty array.
    this.failed?.let { _value -> __builder.putArray("failed") { _value.forEach { failedRef -> pushValue { value { failedRef.jsonify_FailedRef(this, __registry) } } } } }

    __builder.putArray("records") {
        this@jsonify_ResolveRefsResponse.records.forEach {
            push(it)
        }
    }
}

fun List<ResolveRefsResponse>.jsonify_List_ResolveRefsResponse(__builder: JsonValueBuilderContext, __registry: ExtendableSerializationRegistry) {
    // Response order is kept, one object per response; an empty list gives an empty array.
    __builder.array {
        this@jsonify_List_ResolveRefsResponse.forEach { response ->
            pushValue {
                value {
                    response.jsonify_ResolveRefsResponse(this, __registry)
                }
            }
        }
    }
}

suspend fun JsonElement.parse_RefNullable_ARecord(context: CallContext): Ref<ARecord>? {
    // Returns null when the element cannot be deserialized as a ref, which lets list parsing drop
    // it.
    return context.registry.tryDeserializeRef(this, context) { json, ctx -> json.parse_ARecord(ctx) }
}

// Elements that cannot be resolved to a ref are skipped
suspend fun JsonElement.parse_List_Ref_ARecord(context: CallContext): List<Ref<ARecord>> {
    return this.asArray().mapNotNull { it.parse_RefNullable_ARecord(context) }
}

public fun List<Ref<ARecord>>.jsonify_List_Ref_ARecord(__builder: JsonValueBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.array {
        this@jsonify_List_Ref_ARecord.forEach {
            // Only the selector of each ref is written, so a list parsed back yields refs rebuilt
            // from selectors alone.
            push(it.selector())
        }
    }
}

private suspend fun JsonElement.parse_List_ArenaEtag(context: CallContext): List<ArenaEtag> {
    // Unlike the ref list, every element must parse; no element is skipped.
    return this.asArray().map { it.parse_ArenaEtag(context) }
}
