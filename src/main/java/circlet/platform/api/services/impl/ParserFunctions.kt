package circlet.platform.api.services.impl

import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import circlet.platform.api.services.ArenaResponse
import circlet.platform.api.services.ArenasFailureReason
import circlet.platform.api.services.LoadArenaRequest

import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.JsonValueBuilderContext
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.map
import runtime.json.stringValue

// Converting strings, lists of strings, LoadArenaRequest and ArenaResponse to and from JSON.

fun JsonElement.parse_String(context: CallContext): String = asValue().stringValue()

fun String.jsonify_String(__builder: JsonValueBuilderContext, __registry: ExtendableSerializationRegistry) {
    with(__builder) {
        value(this@jsonify_String)
    }
}

suspend fun JsonElement.parse_List_String(context: CallContext): List<String> =
    asArray().map { it.asValue().stringValue() }

fun List<String>.jsonify_List_String(
    __builder: JsonValueBuilderContext,
    __registry: ExtendableSerializationRegistry
) {
    with(__builder) {
        array {
            this@jsonify_List_String.forEach { push(it) }
        }
    }
}

/**
 * arenaId, etag and loadFully are required, and a missing key throws a NullPointerException
 * through !!; only exceptArchived may be absent.
 */
private suspend fun JsonElement.parse_LoadArenaRequest(context: CallContext): LoadArenaRequest {
    val result = LoadArenaRequest(
        asObject().get("arenaId")!!.asValue().stringValue(),
        asObject().get("etag")!!.asValue().stringValue(),
        asObject().get("loadFully")!!.asValue().boolValue(),
        asObject().get("exceptArchived")?.asValue()?.boolValue()
    )
    return result
}

suspend fun JsonElement.parse_List_LoadArenaRequest(context: CallContext): List<LoadArenaRequest> =
    asArray().map { it.parse_LoadArenaRequest(context) }

fun LoadArenaRequest.jsonify_LoadArenaRequest(
    __builder: JsonBuilderContext,
    __registry: ExtendableSerializationRegistry
) {
    with(__builder) {
        put("arenaId", this@jsonify_LoadArenaRequest.arenaId)
        put("etag", this@jsonify_LoadArenaRequest.etag)
        // exceptArchived is written only when non-null, so a null value is left out of the object
        // instead of being sent as JSON null; the parser reads an absent key back as null.
        this@jsonify_LoadArenaRequest.exceptArchived?.let { exceptArchived -> put("exceptArchived", exceptArchived) }
        put("loadFully", this@jsonify_LoadArenaRequest.loadFully)
    }
}

fun List<LoadArenaRequest>.jsonify_List_LoadArenaRequest(
    __builder: JsonValueBuilderContext,
    __registry: ExtendableSerializationRegistry
) {
    with(__builder) {
        array {
            this@jsonify_List_LoadArenaRequest.forEach {
                // Each request is wrapped as a nested object value, because
                // jsonify_LoadArenaRequest writes fields into an object builder, not a bare value.
                pushValue {
                    value {
                        it.jsonify_LoadArenaRequest(this, __registry)
                    }
                }
            }
        }
    }
}

/**
 * Deserialization of the failure reason is delegated to the registry, so which concrete reasons
 * parse depends on what is registered there.
 */
private suspend fun JsonElement.parse_ArenasFailureReasonNullable(
    context: CallContext
): ArenasFailureReason? = context.registry.tryDeserialize(asObject(), context)

/**
 * Records are kept as raw JSON objects; any element that is not an object fails in asObject.
 */
private suspend fun JsonElement.parse_List_JsonObject(context: CallContext): List<JsonObject> =
    asArray().map { it.asObject() }

suspend fun JsonElement.parse_ArenaResponse(context: CallContext): ArenaResponse {
    // The "className" key is the discriminator: a missing key or an unknown value throws, so every
    // new ArenaResponse subtype needs its own branch here.
    val className = asObject().get("className")?.asValue()?.stringValue() ?: error("Class name is not found")
    val result = when (className) {
        "Update" -> ArenaResponse.Update(
            asObject().get("arenaId")!!.asValue().stringValue(),
            asObject().get("etag")!!.asValue().stringValue(),
            asObject().get("records")!!.parse_List_JsonObject(context),
            asObject().get("full")!!.asValue().boolValue()
        )
        "TooManyUpdates" -> ArenaResponse.TooManyUpdates(
            asObject().get("arenaId")!!.asValue().stringValue(),
            asObject().get("actualEtag")!!.asValue().stringValue()
        )
        "Failed" -> ArenaResponse.Failed(
            asObject().get("arenaId")!!.asValue().stringValue(),
            asObject().get("reason")?.parse_ArenasFailureReasonNullable(context)
        )
        else -> error("Class name is not recognized")
    }
    return result
}
