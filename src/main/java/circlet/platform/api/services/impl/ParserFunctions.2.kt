package circlet.platform.api.services.impl

import circlet.platform.api.ARecord
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import circlet.platform.api.services.ArenaResponse
import circlet.platform.api.services.ArenasFailureReason
import circlet.platform.api.services.ResolveRefRequest
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.JsonValueBuilderContext
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.map

suspend fun JsonElement.parse_List_ArenaResponse(context: CallContext): List<ArenaResponse> {
    return this.asArray().map { it.parse_ArenaResponse(context) }
}

private fun ArenasFailureReason.jsonify_ArenasFailureReason(
    __builder: JsonBuilderContext,
    __registry: ExtendableSerializationRegistry
) {
    // The "className" tag is written before the registry fills in the fields, so a reader can pick
    // the concrete subtype first; simpleName!! throws for anonymous or local subclasses, which
    // have no simple name.
    __builder.put("className", this::class.simpleName!!)
    __registry.serialize(this, this::class, __builder)
}

fun ArenaResponse.jsonify_ArenaResponse(
    __builder: JsonBuilderContext,
    __registry: ExtendableSerializationRegistry
) {
    __builder.put("className", this::class.simpleName!!)
    when (this) {
        is ArenaResponse.Failed -> {
            __builder.put("arenaId", this.arenaId)
            // A null reason writes no "reason" key at all rather than a JSON null, so readers must
            // treat an absent key as null.
            this.reason?.let {
                __builder.putContext("reason").value {
                    it.jsonify_ArenasFailureReason(this, __registry)
                }
            }
        }
        is ArenaResponse.TooManyUpdates -> {
            __builder.put("actualEtag", this.actualEtag)
            __builder.put("arenaId", this.arenaId)
        }
        is ArenaResponse.Update -> {
            __builder.put("arenaId", this.arenaId)
            __builder.put("etag", this.etag)
            __builder.put("full", this.full)
            with(__builder) {
                "records".putArray {
                    // The qualified receiver is needed because inside putArray "this" is the array
                    // builder, not the response.
                    this@jsonify_ArenaResponse.records.forEach {
                        push(it)
                    }
                }
            }
        }
    }
}

fun List<ArenaResponse>.jsonify_List_ArenaResponse(
    __builder: JsonValueBuilderContext,
    __registry: ExtendableSerializationRegistry
) {
    __builder.array {
        this@jsonify_List_ArenaResponse.forEach {
            // Each element gets its own object context, so every response carries its own
            // "className" tag.
            pushValue {
                value {
                    it.jsonify_ArenaResponse(this, __registry)
                }
            }
        }
    }
}

suspend fun JsonElement.parse_ARecord(context: CallContext): ARecord {
    return context.registry.deserialize(this.asObject(), context)
}

suspend fun JsonElement.parse_Ref_ARecord(context: CallContext): Ref<out ARecord> {
    // Reference decoding is handed to the registry, with parse_ARecord as the fallback for the
    // embedded record.
    return context.registry.deserializeRef(this, context) { element, ctx -> element.parse_ARecord(ctx) }
}

private suspend fun JsonElement.parse_ResolveRefRequest(context: CallContext): ResolveRefRequest {
    return ResolveRefRequest(
        ref = this.asObject().get("ref")!!.parse_Ref_ARecord(context),
        fullResolve = this.asObject().get("fullResolve")?.let { it.asValue() }?.let { it.boolValue() })
}

suspend fun JsonElement.parse_List_ResolveRefRequest(context: CallContext): List<ResolveRefRequest> {
    return this.asArray().map { it.parse_ResolveRefRequest(context) }
}
