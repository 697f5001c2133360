/*
 * Converts platform API models to and from JSON trees. Each parse_ function reads a JsonElement
 * into a model, and each jsonify_ function writes a model into a builder context, with nested
 * types calling the matching helpers for their fields. Parsers take a CallContext whose registry
 * handles the record and polymorphic types (ARecord, refs, ArenasFailureReason), and writers pass
 * an ExtendableSerializationRegistry down the same way. Required fields are read with non-null
 * assertions, so a missing key throws, while optional keys become null. Subclasses are told apart
 * by a "className" key holding the simple class name, which the writer emits and the parser
 * switches on.
 */
package circlet.platform.api.services.impl

import circlet.platform.api.ARecord
import circlet.platform.api.AccessRecord
import circlet.platform.api.CallContext
import circlet.platform.api.CallData
import circlet.platform.api.DBQueryStat
import circlet.platform.api.ExternalAPICallStat
import circlet.platform.api.KDateTime
import circlet.platform.api.PacketMeta
import circlet.platform.api.Ref
import circlet.platform.api.RequestPacket
import circlet.platform.api.ResolveSequence
import circlet.platform.api.ResolveStatsJson
import circlet.platform.api.ResponsePacket
import circlet.platform.api.ServerStats
import circlet.platform.api.TransportServiceMessage
import circlet.platform.api.oauth.TokenInfo
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import circlet.platform.api.services.ArenaEtag
import circlet.platform.api.services.ArenaResponse
import circlet.platform.api.services.ArenasFailureReason
import circlet.platform.api.services.FailedRef
import circlet.platform.api.services.LoadArenaRequest
import circlet.platform.api.services.ResolveRefRequest
import circlet.platform.api.services.ResolveRefsResponse
import circlet.platform.api.services.ResolvedRecords
import com.fasterxml.jackson.databind.JsonNode
import runtime.FailureInfo
import runtime.ValidationError
import runtime.ValidationResult
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.JsonValueBuilderContext
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asSelf
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.intValue
import runtime.json.isArray
import runtime.json.longValue
import runtime.json.map
import runtime.json.mapNotNull
import runtime.json.stringValue

// Converting strings, lists of strings, LoadArenaRequest and ArenaResponse to and from JSON.

fun JsonElement.parse_String(context: CallContext): String = asValue().stringValue()

/**
 * Writes the receiver as a bare JSON string value rather than inside an object.
 */
fun String.jsonify_String(__builder: JsonValueBuilderContext, __registry: ExtendableSerializationRegistry) {
    with(__builder) {
        value(this@jsonify_String)
    }
}

/**
 * Each array element must be a string value. The result keeps the array order, and an empty array
 * gives an empty list.
 */
suspend fun JsonElement.parse_List_String(context: CallContext): List<String> =
    asArray().map { it.asValue().stringValue() }

/**
 * Pushes each string in list order into a new JSON array, the inverse of parse_List_String.
 */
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
 * arenaId, etag and loadFully are required, and a missing key throws through the non-null
 * assertions. exceptArchived is optional and stays null when the key is absent.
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

/**
 * Maps each array element through parse_LoadArenaRequest in order, so one malformed element fails
 * the whole list.
 */
suspend fun JsonElement.parse_List_LoadArenaRequest(context: CallContext): List<LoadArenaRequest> =
    asArray().map { it.parse_LoadArenaRequest(context) }

/**
 * Keys are written in alphabetical order. exceptArchived is left out when null, and
 * parse_LoadArenaRequest reads an absent key back as null, so a round trip keeps it. For example,
 * a request with exceptArchived = null yields only arenaId, etag and loadFully.
 */
fun LoadArenaRequest.jsonify_LoadArenaRequest(
    __builder: JsonBuilderContext,
    __registry: ExtendableSerializationRegistry
) {
    with(__builder) {
        put("arenaId", this@jsonify_LoadArenaRequest.arenaId)
        put("etag", this@jsonify_LoadArenaRequest.etag)
        this@jsonify_LoadArenaRequest.exceptArchived?.let { exceptArchived -> put("exceptArchived", exceptArchived) }
        put("loadFully", this@jsonify_LoadArenaRequest.loadFully)
    }
}

/**
 * Each request is written as a separate object element through jsonify_LoadArenaRequest, so
 * parse_List_LoadArenaRequest can read the array back element by element.
 */
fun List<LoadArenaRequest>.jsonify_List_LoadArenaRequest(
    __builder: JsonValueBuilderContext,
    __registry: ExtendableSerializationRegistry
) {
    with(__builder) {
        array {
            this@jsonify_List_LoadArenaRequest.forEach {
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
 * The element must be an object. Which subclass it becomes is left to the registry's
 * tryDeserialize, and the nullable return type lets that call yield no reason.
 */
private suspend fun JsonElement.parse_ArenasFailureReasonNullable(
    context: CallContext
): ArenasFailureReason? = context.registry.tryDeserialize(asObject(), context)

/**
 * Records are kept as raw JSON objects rather than parsed into models.
 */
private suspend fun JsonElement.parse_List_JsonObject(context: CallContext): List<JsonObject> =
    asArray().map { it.asObject() }

/**
 * The "className" key picks the subclass: "Update", "TooManyUpdates" or "Failed", matching the
 * simple names jsonify_ArenaResponse writes. A missing className or any other value throws through
 * error(). For example, {"className":"TooManyUpdates","arenaId":"a","actualEtag":"e"} becomes
 * TooManyUpdates("a", "e").
 */
suspend fun JsonElement.parse_ArenaResponse(context: CallContext): ArenaResponse {
    val className = asObject().get("className")?.asValue()?.stringValue() ?: error("Class name is not found")
    // Each branch reads only its own subclass's keys, and keys belonging to other subclasses are
    // ignored.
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

/**
 * Parses every element with parse_ArenaResponse, so each element needs its own className key.
 */
suspend fun JsonElement.parse_List_ArenaResponse(context: CallContext): List<ArenaResponse> {
    return this.asArray().map { it.parse_ArenaResponse(context) }
}

/**
 * Writes the subclass's simple name as "className", then lets the registry serialize the remaining
 * fields into the same object. This pairs with parse_ArenasFailureReasonNullable, which hands the
 * whole object back to the registry.
 */
private fun ArenasFailureReason.jsonify_ArenasFailureReason(
    __builder: JsonBuilderContext,
    __registry: ExtendableSerializationRegistry
) {
    // simpleName is null for anonymous classes, and the non-null assertion then throws.
    __builder.put("className", this::class.simpleName!!)
    __registry.serialize(this, this::class, __builder)
}

/**
 * Writes "className" first, then the fields of the matching subclass. The names written are the
 * nested simple names such as "Update", which parse_ArenaResponse switches on.
 */
fun ArenaResponse.jsonify_ArenaResponse(
    __builder: JsonBuilderContext,
    __registry: ExtendableSerializationRegistry
) {
    __builder.put("className", this::class.simpleName!!)
    when (this) {
        is ArenaResponse.Failed -> {
            __builder.put("arenaId", this.arenaId)
            // The "reason" key is omitted when reason is null, and parse_ArenaResponse reads the
            // missing key back as a null reason.
            this.reason?.let {
                // The failure reason is written as a nested object under "reason", carrying its
                // own className.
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
                    this@jsonify_ArenaResponse.records.forEach {
                        push(it)
                    }
                }
            }
        }
    }
}

/**
 * Each response is written as its own object element including its className, so
 * parse_List_ArenaResponse can read the list back.
 */
fun List<ArenaResponse>.jsonify_List_ArenaResponse(
    __builder: JsonValueBuilderContext,
    __registry: ExtendableSerializationRegistry
) {
    __builder.array {
        this@jsonify_List_ArenaResponse.forEach {
            pushValue {
                value {
                    it.jsonify_ArenaResponse(this, __registry)
                }
            }
        }
    }
}

/**
 * The registry decides from the object which ARecord subclass results.
 */
suspend fun JsonElement.parse_ARecord(context: CallContext): ARecord {
    return context.registry.deserialize(this.asObject(), context)
}

/**
 * The registry reads the reference and uses parse_ARecord for any embedded record. The non-null
 * assertion turns a null result into a NullPointerException, unlike parse_RefNullable_ARecord,
 * which keeps the null.
 */
suspend fun JsonElement.parse_Ref_ARecord(context: CallContext): Ref<out ARecord> {
    return context.registry.deserializeRef(this, context) { element, ctx -> element.parse_ARecord(ctx) }!!
}

/**
 * Only "ref" and "fullResolve" are read. "ref" is required, and fullResolve is null when its key
 * is absent.
 */
private suspend fun JsonElement.parse_ResolveRefRequest(context: CallContext): ResolveRefRequest {
    return ResolveRefRequest(
        ref = this.asObject().get("ref")!!.parse_Ref_ARecord(context),
        fullResolve = this.asObject().get("fullResolve")?.let { it.asValue() }?.let { it.boolValue() })
}

/**
 * Requests are parsed in array order, and a failing element fails the whole list.
 */
suspend fun JsonElement.parse_List_ResolveRefRequest(context: CallContext): List<ResolveRefRequest> {
    return this.asArray().map { it.parse_ResolveRefRequest(context) }
}

/**
 * Writes arenaId, fullResolve (only when non-null), id and the ref's selector, in that order.
 * parse_ResolveRefRequest rebuilds the request from "ref" and "fullResolve" alone.
 */
fun ResolveRefRequest.jsonify_ResolveRefRequest(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("arenaId", arenaId)
    if (fullResolve != null) {
        __builder.put("fullResolve", fullResolve)
    }
    __builder.put("id", id)
    // Only the ref's selector is written, not an embedded record.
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

/**
 * Both arenaId and currentEtag are required strings.
 */
private suspend fun JsonElement.parse_ArenaEtag(context: CallContext): ArenaEtag {
    return ArenaEtag(
            arenaId = (asObject()["arenaId"]!!).asValue().stringValue(),
            currentEtag = (asObject()["currentEtag"]!!).asValue().stringValue())
}

/**
 * arenaId and id are required. reason is parsed through the registry only when its key exists, and
 * is null otherwise.
 */
private suspend fun JsonElement.parse_FailedRef(context: CallContext): FailedRef {
    return FailedRef(
            arenaId = (asObject()["arenaId"]!!).asValue().stringValue(),
            id = (asObject()["id"]!!).asValue().stringValue(),
            reason = if (asObject()["reason"] != null) (asObject()["reason"]!!).run { parse_ArenasFailureReasonNullable(context) } else null)
}

/**
 * Returns null rather than throwing when the element is not an array, for example an explicit JSON
 * null. An empty array gives an empty list.
 */
private suspend fun JsonElement.parse_ListNullable_FailedRef(context: CallContext): List<FailedRef>? {
    val array = (if (isArray()) asArray() else null) ?: return null
    return array.map {
        it.run { parse_FailedRef(context) }
    }
}

/**
 * records and arenaEtag are required. failed is null when its key is missing or when its value is
 * not an array.
 */
suspend fun JsonElement.parse_ResolveRefsResponse(context: CallContext): ResolveRefsResponse {
    return ResolveRefsResponse(
            records = (asObject()["records"]!!).run { parse_List_JsonObject(context) },
            arenaEtag = (asObject()["arenaEtag"]!!).run { parse_ArenaEtag(context) },
            failed = if (asObject()["failed"] != null) (asObject()["failed"]!!).run { parse_ListNullable_FailedRef(context) } else null)
}

/**
 * Each element is parsed as one ResolveRefsResponse, in array order.
 */
suspend fun JsonElement.parse_List_ResolveRefsResponse(context: CallContext): List<ResolveRefsResponse> {
    return asArray().map {
        it.run { parse_ResolveRefsResponse(context) }
    }
}

/**
 * Writes the two string fields that parse_ArenaEtag reads back.
 */
private fun ArenaEtag.jsonify_ArenaEtag(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("arenaId", arenaId)
    __builder.put("currentEtag", currentEtag)
}

/**
 * records and currentEtags are required arrays. failed is optional and, as in
 * parse_ResolveRefsResponse, is null when absent or not an array.
 */
suspend fun JsonElement.parse_ResolvedRecords(context: CallContext): circlet.platform.api.services.ResolvedRecords {
    val value_records = asObject()["records"]!!.parse_List_JsonObject(context)
    // parse_List_ArenaEtag is defined further down and parses each element with parse_ArenaEtag.
    val value_currentEtags = asObject()["currentEtags"]!!.parse_List_ArenaEtag(context)
    val value_failed = asObject()["failed"]?.parse_ListNullable_FailedRef(context)
    return ResolvedRecords(
            value_records,
            value_currentEtags,
            value_failed
    )
}

/**
 * Keys are written alphabetically: currentEtags, then failed only when non-null, then records as
 * the raw objects held in the model.
 */
fun circlet.platform.api.services.ResolvedRecords.jsonify_ResolvedRecords(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.putArray("currentEtags") {
        `currentEtags`.forEach {
            val item = it
            pushValue {
                value {
                    val entry = item
                    entry.jsonify_ArenaEtag(this, __registry)
                }
            }
        }
    }
    // Leaving out "failed" when null matches parse_ResolvedRecords, which turns a missing key into
    // null.
    `failed`?.also { value ->
        __builder.putArray("failed") {
            value.forEach {
                val item = it
                pushValue {
                    value {
                        val entry = item
                        entry.jsonify_FailedRef(this, __registry)
                    }
                }
            }
        }
    }
    // Records are pushed as raw JSON objects in list order.
    __builder.putArray("records") {
        `records`.forEach {
            val item = it
            push(item)
        }
    }
}

/**
 * A KDateTime is stored as an object with a single string "value" field, not as a bare string.
 */
private suspend fun JsonElement.parse_KDateTime(context: CallContext): circlet.platform.api.KDateTime {
    val value_value = asObject()["value"]!!.asValue().stringValue()
    return KDateTime(value_value)
}

private fun circlet.platform.api.KDateTime.jsonify_KDateTime(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("value", `value`)
}

/**
 * time and address are required. userAgent is null when its key is absent.
 */
suspend fun JsonElement.parse_AccessRecord(context: CallContext): circlet.platform.api.AccessRecord {
    val value_time = asObject()["time"]!!.parse_KDateTime(context)
    val value_address = asObject()["address"]!!.asValue().stringValue()
    val value_userAgent = asObject()["userAgent"]?.asValue()?.stringValue()
    return AccessRecord(value_time, value_address, value_userAgent)
}

/**
 * Writes address, then time as a nested KDateTime object, then userAgent only when non-null.
 */
fun circlet.platform.api.AccessRecord.jsonify_AccessRecord(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("address", `address`)
    __builder.putValue("time") {
        value {
            `time`?.also {
                val dateTime = it
                dateTime.jsonify_KDateTime(this, __registry)
            }
        }
    }
    `userAgent`?.also { value ->
        __builder.put("userAgent", value)
    }
}

/**
 * Each element must be a string value, and array order is kept.
 */
private suspend fun JsonElement.parse_Array_String(context: CallContext): Array<kotlin.String> {
    val jsonArr = asArray()
    val result = jsonArr.map { element ->
        element.asValue().stringValue()
    }.toTypedArray()
    return result
}

/**
 * Both fields are optional and become null when their keys are absent. "pushId" is the key
 * jsonify_PacketMeta writes from fluxId.
 */
private suspend fun JsonElement.parse_PacketMeta(context : CallContext) : PacketMeta {
    val json = this
    val extensionClasses = (json.asObject()["extensionClasses"])?.let { json -> json.parse_Array_String(context)}
    val pushId = (json.asObject()["pushId"])?.let { json -> json.asValue()?.stringValue()}
    return PacketMeta (extensionClasses, pushId)
}

/**
 * start and duration are read as longs and refs as a list of strings. All three are required.
 */
private suspend fun JsonElement.parse_ResolveSequence(context : CallContext) : ResolveSequence {
    val json = this
    val start = (json.asObject()["start"]!!).asValue().longValue()
    val duration = (json.asObject()["duration"]!!).asValue().longValue()
    val refs = (json.asObject()["refs"]!!).let { json -> json.parse_List_String(context)}
    return ResolveSequence (start, duration, refs)
}

/**
 * Parses each element as a ResolveSequence and returns an array, the form the ResolveStatsJson
 * constructor takes.
 */
private suspend fun JsonElement.parse_Array_ResolveSequence(context : CallContext) : Array<ResolveSequence> {
    val json = this
    return json.asArray().map { json -> json.parse_ResolveSequence(context) }.toTypedArray()
}

/**
 * hops and refs are ints, and sequences is an array of ResolveSequence. All three are required.
 */
private suspend fun JsonElement.parse_ResolveStatsJson(context : CallContext) : ResolveStatsJson {
    val json = this
    val hops = (json.asObject()["hops"]!!).asValue().intValue()
    val refs = (json.asObject()["refs"]!!).asValue().intValue()
    val sequences = (json.asObject()["sequences"]!!).let { json -> json.parse_Array_ResolveSequence(context)}
    return ResolveStatsJson (hops, refs, sequences)
}

/**
 * All three fields are required, and timeSpent is read as an int.
 */
private suspend fun JsonElement.parse_DBQueryStat(context : CallContext) : DBQueryStat {
    val json = this
    val timeSpent = (json.asObject()["timeSpent"]!!).asValue().intValue()
    val query = (json.asObject()["query"]!!).asValue().stringValue()
    val stackTrace = (json.asObject()["stackTrace"]!!).asValue().stringValue()
    return DBQueryStat (timeSpent, query, stackTrace)
}

/**
 * Array form used for the dbQueries field of ServerStats.
 */
private suspend fun JsonElement.parse_Array_DBQueryStat(context : CallContext) : Array<DBQueryStat> {
    val json = this
    return json.asArray().map { json -> json.parse_DBQueryStat(context) }.toTypedArray()
}

/**
 * Same shape as DBQueryStat, without stackTrace.
 */
private suspend fun JsonElement.parse_ExternalAPICallStat(context : CallContext) : ExternalAPICallStat {
    val json = this
    val timeSpent = (json.asObject()["timeSpent"]!!).asValue().intValue()
    val query = (json.asObject()["query"]!!).asValue().stringValue()
    return ExternalAPICallStat (timeSpent, query)
}

/**
 * Array form used for the externalCalls field of ServerStats.
 */
private suspend fun JsonElement.parse_Array_ExternalAPICallStat(context : CallContext) : Array<ExternalAPICallStat> {
    val json = this
    return json.asArray().map { json -> json.parse_ExternalAPICallStat(context) }.toTypedArray()
}

// JSON parsers for server stats and arena updates, and the array parser that goes with them.
private suspend fun JsonElement.parse_ServerStats(context: CallContext): ServerStats {
    // requestPayload keeps the raw JSON element unparsed. clientTime and concurrentCalls are the
    // only optional fields and become null when absent.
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
 * Reads an Update without checking "className", for arrays whose elements are known to be updates.
 * jsonify_Update writes no className either.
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
 * Used for the "updates" arrays of CallData and ResponsePacket, in array order.
 */
private suspend fun JsonElement.parse_Array_Update(context: CallContext): Array<ArenaResponse.Update> {
    return this.asArray().map {
        it.parse_Update(context)
    }.toTypedArray()
}

// Top-level parser and JSON writer functions for call data and its nested records:
// reads a call's fields from a JSON element and writes packet meta, resolve sequences,
// resolve stats and database or external API call stats back out.

public suspend fun JsonElement.parse_CallData(context: CallContext): CallData = asObject().let { `$json` ->
    val time: Long = `$json`["time"]!!.asValue().longValue()
    // time, key, service, method and payload are required. The remaining fields are optional and
    // null when their keys are missing.
    val key: Int = `$json`["key"]!!.asValue().intValue()
    val service: String = `$json`["service"]!!.asValue().stringValue()
    val method: String = `$json`["method"]!!.asValue().stringValue()
    // payload must be a JSON object and response may be any JSON element; both are kept raw.
    val payload: JsonObject = `$json`["payload"]!!.asObject()
    val meta: PacketMeta? = `$json`["meta"]?.parse_PacketMeta(context)
    val resolveStats: ResolveStatsJson? = `$json`["resolveStats"]?.parse_ResolveStatsJson(context)
    val stats: ServerStats? = `$json`["stats"]?.parse_ServerStats(context)
    val response: JsonElement? = `$json`["response"]?.asSelf()
    // Updates are parsed with parse_Update, so their elements carry no className.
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


/**
 * Writes extensionClasses as a string array and fluxId under the key "pushId", which
 * parse_PacketMeta reads back. Each is left out when null.
 */
private fun PacketMeta.jsonify_PacketMeta(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry): Unit {
    with(__builder) {
        extensionClasses?.let {
            "extensionClasses".putArray {
                it.forEach { push(it) }
            }
        }
        fluxId?.let { put("pushId", it) }
    }
}

/**
 * Keys come out in alphabetical order: duration, refs, start.
 */
private fun ResolveSequence.jsonify_ResolveSequence(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry): Unit {
    with(__builder) {
        put("duration", duration)
        "refs".putArray {
            refs.forEach { push(it) }
        }
        put("start", start)
    }
}

/**
 * Each sequence becomes a nested object written by jsonify_ResolveSequence, in array order.
 */
private fun ResolveStatsJson.jsonify_ResolveStatsJson(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry): Unit {
    with(__builder) {
        put("hops", hops)
        put("refs", refs)
        "sequences".putArray {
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

/**
 * Writes the three fields that parse_DBQueryStat requires.
 */
private fun DBQueryStat.jsonify_DBQueryStat(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry): Unit {
    __builder.put("query", query)
    __builder.put("stackTrace", stackTrace)
    __builder.put("timeSpent", timeSpent)
}

/**
 * Writes the two fields that parse_ExternalAPICallStat requires.
 */
private fun ExternalAPICallStat.jsonify_ExternalAPICallStat(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry): Unit {
    __builder.put("query", query)
    __builder.put("timeSpent", timeSpent)
}

/**
 * Writes the optional clientTime and concurrentCalls only when non-null. It then builds the two
 * stat arrays directly on the Jackson node, and finally writes the required scalar fields.
 */
private fun ServerStats.jsonify_ServerStats(builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    val resultBuilder = builder
    val clientTimeLocalVal = this.clientTime
    if (clientTimeLocalVal != null) { resultBuilder.put("clientTime", clientTimeLocalVal) }
    val concurrentCallsLocalVal = this.concurrentCalls
    if (concurrentCallsLocalVal != null) { resultBuilder.put("concurrentCalls", concurrentCallsLocalVal) }
    run {
        // The new Jackson ArrayNode is attached to the object node before it is filled. Because
        // the object holds a reference to it, elements added afterwards still appear in the
        // output.
        val newList = builder.__factory.arrayNode()
        builder.__node.set<JsonNode>("dbQueries", newList)
        val arrayBuilder = JsonArrayBuilderContext(newList, builder.__factory, builder.__mapper)
        this.dbQueries.forEach { item ->
            val newValue = arrayBuilder.pushContext()
            val resultValue = newValue.factory.objectNode()
            val itemBuilder = JsonBuilderContext(resultValue, newValue.factory, newValue.mapper)
            item.jsonify_DBQueryStat(itemBuilder, registry)
            newValue.nodeSetter.invoke(resultValue)
        }
    }

    run {
        // Same pattern as dbQueries, applied to the external API call stats.
        val newList = builder.__factory.arrayNode()
        builder.__node.set<JsonNode>("externalCalls", newList)
        val arrayBuilder = JsonArrayBuilderContext(newList, builder.__factory, builder.__mapper)
        this.externalCalls.forEach { item ->
            val newValue = arrayBuilder.pushContext()
            val resultValue = newValue.factory.objectNode()
            val itemBuilder = JsonBuilderContext(resultValue, newValue.factory, newValue.mapper)
            item.jsonify_ExternalAPICallStat(itemBuilder, registry)
            newValue.nodeSetter.invoke(resultValue)
        }
    }

    resultBuilder.put("limitsTokensRemaining", this.limitsTokensRemaining)
    resultBuilder.put("requestPath", this.requestPath)
    // requestPayload is written back as the raw JSON element that parse_ServerStats kept.
    resultBuilder.put("requestPayload", this.requestPayload)
    resultBuilder.put("responseSize", this.responseSize)
    resultBuilder.put("timeSpent", this.timeSpent)
}

/**
 * Writes no "className", so the result pairs with parse_Update rather than parse_ArenaResponse.
 */
private fun ArenaResponse.Update.jsonify_Update(builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    val resultBuilder = builder
    resultBuilder.put("arenaId", this.arenaId)
    resultBuilder.put("etag", this.etag)
    resultBuilder.put("full", this.full)
    run {
        // The records array is attached first and then filled with the raw record objects in list
        // order.
        val newList = builder.__factory.arrayNode()
        builder.__node.set<JsonNode>("records", newList)
        val arrayBuilder = JsonArrayBuilderContext(newList, builder.__factory, builder.__mapper)
        this.records.forEach { item ->
            arrayBuilder.push(item)
        }
    }
}

/**
 * Keys are written in alphabetical order: key, meta, method, payload, resolveStats, response,
 * service, stats, time, updates. Optional ones are skipped when null, and parse_CallData reads the
 * missing keys back as null.
 */
fun CallData.jsonify_CallData(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    val resultBuilder = __builder
    resultBuilder.put("key", this.key)
    this.meta?.let {
        // Each nested object follows one pattern: open a context for the key, fill a new object
        // node through the helper, then pass the finished node to nodeSetter.
        val itemCtx = resultBuilder.putContext("meta")
        val newValue = itemCtx.factory.objectNode()
        val itemBuilder = JsonBuilderContext(newValue, itemCtx.factory, itemCtx.mapper)
        it.jsonify_PacketMeta(itemBuilder, __registry)
        itemCtx.nodeSetter.invoke(newValue) }
    resultBuilder.put("method", this.method)
    resultBuilder.put("payload", this.payload)
    this.resolveStats?.let {
        val itemCtx = resultBuilder.putContext("resolveStats")
        val newValue = itemCtx.factory.objectNode()
        val itemBuilder = JsonBuilderContext(newValue, itemCtx.factory, itemCtx.mapper)
        it.jsonify_ResolveStatsJson(itemBuilder, __registry)
        itemCtx.nodeSetter.invoke(newValue) }
    // response is written as the raw element that parse_CallData kept.
    this.response?.let { resultBuilder.put("response", it) }
    resultBuilder.put("service", this.service)
    this.stats?.let {
        val itemCtx = resultBuilder.putContext("stats")
        val newValue = itemCtx.factory.objectNode()
        val itemBuilder = JsonBuilderContext(newValue, itemCtx.factory, itemCtx.mapper)
        it.jsonify_ServerStats(itemBuilder, __registry)
        itemCtx.nodeSetter.invoke(newValue) }
    resultBuilder.put("time", this.time)
    this.updates?.let { updatesLocalVal ->
        val newList = __builder.__factory.arrayNode()
        __builder.__node.set<JsonNode>("updates", newList)
        val arrayBuilder = JsonArrayBuilderContext(newList, __builder.__factory, __builder.__mapper)
        updatesLocalVal.forEach { item ->
            val newValue = arrayBuilder.pushContext()
            val resultValue = newValue.factory.objectNode()
            val itemBuilder = JsonBuilderContext(resultValue, newValue.factory, newValue.mapper)
            item.jsonify_Update(itemBuilder, __registry)
            newValue.nodeSetter.invoke(resultValue)
        }
    }
}

/**
 * id, path and payload are required, with payload kept as the raw element. meta, mid and mac
 * become null when their keys are absent.
 */
suspend fun JsonElement.parse_RequestPacket(context: CallContext): RequestPacket {
    return RequestPacket(
        id = asObject()["id"]!!.asValue().intValue(),
        path = asObject()["path"]!!.asValue().stringValue(),
        payload = asObject()["payload"]!!.asSelf(),
        meta = asObject()["meta"]?.let { it.parse_PacketMeta(context) },
        mid = asObject()["mid"]?.let { it.asValue()?.stringValue() },
        mac = asObject()["mac"]?.let { it.asValue()?.stringValue() }
    )
}

/**
 * message is required, and parameter is null when absent.
 */
suspend fun JsonElement.parse_ValidationError(context: CallContext): ValidationError {
    return ValidationError(
        message = asObject()["message"]!!.asValue().stringValue(),
        parameter = asObject()["parameter"]?.let { it.asValue()?.stringValue() }
    )
}

/**
 * Array form used for the errors field of ValidationResult.
 */
suspend fun JsonElement.parse_Array_ValidationError(context: CallContext): Array<ValidationError> {
    return asArray().map { it.parse_ValidationError(context) }.toTypedArray()
}

/**
 * errors is required. An empty array gives a result with no errors.
 */
private suspend fun JsonElement.parse_ValidationResult(context: CallContext): ValidationResult {
    return ValidationResult(
        errors = asObject()["errors"]!!.let { it.parse_Array_ValidationError(context) }
    )
}

/**
 * Every field is optional, so any subset of the error kinds may be present. An object with none of
 * the keys yields all nulls.
 */
private suspend fun JsonElement.parse_FailureInfo(context: CallContext): FailureInfo {
    return FailureInfo(
        authenticationError = asObject()["authenticationError"]?.let { it.asValue()?.stringValue() },
        securityError = asObject()["securityError"]?.let { it.asValue()?.stringValue() },
        validationError = asObject()["validationError"]?.let { it.parse_ValidationResult(context) },
        requestError = asObject()["requestError"]?.let { it.asValue()?.stringValue() },
        transportError = asObject()["transportError"]?.let { it.asValue()?.stringValue() },
        notFoundError = asObject()["notFoundError"]?.let { it.asValue()?.stringValue() }
    )
}

/**
 * Writes id, then mac, meta and mid only when non-null, then path and the raw payload, so the keys
 * come out alphabetically.
 */
fun RequestPacket.jsonify_RequestPacket(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("id", id)
    mac?.let {
        __builder.put("mac", it)
    }
    meta?.let { it ->
        __builder.putContext("meta").apply {
            val objNode = factory.objectNode()
            val objContext = JsonBuilderContext(objNode, factory, mapper)
            when (it) {
                null -> {}
                else -> {
                    it.jsonify_PacketMeta(objContext, __registry)
                }
            }
            nodeSetter(objNode)
        }
    }
    mid?.let {
        __builder.put("mid", it)
    }
    __builder.put("path", path)
    __builder.put("payload", payload)
}

/**
 * Fields are collected into local variables inside apply on the object, then passed to the
 * constructor.
 */
suspend fun JsonElement.parse_ResponsePacket(context: CallContext): ResponsePacket {
    var id: Int? = null
    var path: String? = null
    var payload: JsonElement? = null
    var meta: PacketMeta? = null
    var failure: FailureInfo? = null
    var stats: ServerStats? = null
    var updates: Array<ArenaResponse.Update>? = null
    var extraRefs: Array<String>? = null
    var epoch: Long? = null
    asObject().apply {
        // required fields fail right away when missing
        id = get("id")!!.asValue().intValue()
        path = get("path")!!.asValue().stringValue()
        payload = get("payload")!!.asSelf()
        meta = get("meta")?.parse_PacketMeta(context)
        failure = get("failure")?.parse_FailureInfo(context)
        stats = get("stats")?.parse_ServerStats(context)
        updates = get("updates")?.parse_Array_Update(context)
        extraRefs = get("extraRefs")?.parse_Array_String(context)
        // epoch is read as a long and stays null when its key is absent.
        epoch = get("epoch")?.let { it.asValue() }?.let { it.longValue() }
    }
    // The assertions here only convert the nullable locals to the constructor's types. A missing
    // id, path or payload has already thrown while reading.
    return ResponsePacket(
        id = id!!,
        path = path!!,
        payload = payload!!,
        meta = meta,
        failure = failure,
        stats = stats,
        updates = updates,
        extraRefs = extraRefs,
        epoch = epoch
    )
}

/**
 * parameter is left out when null, matching parse_ValidationError.
 */
fun ValidationError.jsonify_ValidationError(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    with(this) {
        with(__builder) {
            put("message", message)
            parameter?.let {
                put("parameter", it)
            }
        }
    }
}

/**
 * Writes each error as an object in the "errors" array, which parse_ValidationResult requires even
 * when the array is empty.
 */
private fun ValidationResult.jsonify_ValidationResult(
    __builder: JsonBuilderContext,
    __registry: ExtendableSerializationRegistry
) {
    with(this) {
        with(__builder) {
            this.putArray("errors") {
                for (value in errors) {
                    this.pushValue {
                        value {
                            value.jsonify_ValidationError(this, __registry)
                        }
                    }
                }
            }
        }
    }
}

/**
 * Writes only the non-null error kinds, in alphabetical key order, with validationError as a
 * nested object.
 */
private fun FailureInfo.jsonify_FailureInfo(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    with(this) {
        with(__builder) {
            authenticationError?.let {
                put("authenticationError", it)
            }
            notFoundError?.let {
                put("notFoundError", it)
            }
            requestError?.let {
                put("requestError", it)
            }
            securityError?.let {
                put("securityError", it)
            }
            transportError?.let {
                put("transportError", it)
            }
            validationError?.let {
                this.putValue("validationError") {
                    value {
                        it.jsonify_ValidationResult(this, __registry)
                    }
                }
            }
        }
    }
}

//region circlet.platform.api.ResponsePacket
fun ResponsePacket.jsonify_ResponsePacket(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    // Keys are written alphabetically. epoch, extraRefs, failure, meta, stats and updates are
    // skipped when null, and parse_ResponsePacket turns missing keys into null.
    __builder.apply {
        epoch?.let { put("epoch", it) }
        extraRefs?.let { putArray("extraRefs") { it.forEach { ref -> push(ref) } } }
        failure?.let { putValue("failure") { value { it.jsonify_FailureInfo(this, __registry) } } }
        put("id", id)
        meta?.let { putValue("meta") { value { it.jsonify_PacketMeta(this, __registry) } } }
        put("path", path)
        put("payload", payload)
        stats?.let { putValue("stats") { value { it.jsonify_ServerStats(this, __registry) } } }
        updates?.let {
            putArray("updates") {
                // Updates use jsonify_Update, without className, matching parse_Array_Update in
                // parse_ResponsePacket.
                it.forEach { update -> pushValue { value { update.jsonify_Update(this, __registry) } } }
            }
        }
    }
}
//endregion

//region circlet.platform.api.TransportServiceMessage
@Suppress("MoveSuspensionPoint")
suspend fun JsonElement.parse_TransportServiceMessage(context: CallContext): TransportServiceMessage {
    // A missing className gives "Class name is not found", and any value other than the two
    // handled names gives "Class name is not recognized". Each branch reads one required field.
    val className = asObject()["className"]?.asValue()?.stringValue()
    return when (className) {
        "DatabaseReadOnlyToggle" -> TransportServiceMessage.DatabaseReadOnlyToggle(asObject()["readOnly"]!!.asValue().boolValue())
        "TransportOutdated" -> TransportServiceMessage.TransportOutdated(asObject()["service"]!!.asValue().stringValue())
        null -> error("Class name is not found")
        else -> error("Class name is not recognized")
    }
}

/**
 * The simple name written as "className" ("DatabaseReadOnlyToggle" or "TransportOutdated") is the
 * value parse_TransportServiceMessage switches on.
 */
fun TransportServiceMessage.jsonify_TransportServiceMessage(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.apply {
        put("className", this@jsonify_TransportServiceMessage::class.simpleName!!)
        when (this@jsonify_TransportServiceMessage) {
            is TransportServiceMessage.DatabaseReadOnlyToggle -> {
                put("readOnly", readOnly)
            }

            is TransportServiceMessage.TransportOutdated -> {
                put("service", service)
            }

        }
    }
}
//endregion

//region circlet.platform.api.oauth.TokenInfo
@Suppress("MoveSuspensionPoint")
suspend fun JsonElement.parse_TokenInfo(context: CallContext): TokenInfo {
    // accessToken and logoutUrl are required. expires, a KDateTime object, and refreshToken are
    // null when absent.
    return TokenInfo(
        accessToken = asObject()["accessToken"]!!.asValue().stringValue(),
        expires = asObject()["expires"]?.parse_KDateTime(context),
        refreshToken = asObject()["refreshToken"]?.asValue()?.stringValue(),
        logoutUrl = asObject()["logoutUrl"]!!.asValue().stringValue()
    )
}

/**
 * expires and refreshToken are left out when null, which parse_TokenInfo reads back as null.
 */
fun TokenInfo.jsonify_TokenInfo(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.apply {
        put("accessToken", accessToken)
        expires?.let { putValue("expires") { value { it.jsonify_KDateTime(this, __registry) } } }
        put("logoutUrl", logoutUrl)
        refreshToken?.let { put("refreshToken", it) }
    }
}
//endregion

private fun FailedRef.jsonify_FailedRef(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("arenaId", arenaId)
    __builder.put("id", id)
    // reason is written as a nested object carrying its className. It is omitted when null, and
    // parse_FailedRef reads a missing key back as null.
    this.reason?.let { _value -> __builder.putValue("reason") { value { _value.jsonify_ArenasFailureReason(this, __registry) } } }
}

/**
 * Key order is arenaEtag, then failed only when non-null, then records. Records are pushed as the
 * raw objects held in the model.
 */
private fun ResolveRefsResponse.jsonify_ResolveRefsResponse(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    // The "arenaEtag" object is always written; it stays empty when there is no etag
    __builder.putValue("arenaEtag") {
        value {
            this@jsonify_ResolveRefsResponse.arenaEtag?.jsonify_ArenaEtag(this, __registry)
        }
    }

    this.failed?.let { _value -> __builder.putArray("failed") { _value.forEach { failedRef -> pushValue { value { failedRef.jsonify_FailedRef(this, __registry) } } } } }

    __builder.putArray("records") {
        this@jsonify_ResolveRefsResponse.records.forEach {
            push(it)
        }
    }
}

/**
 * Each response becomes one object element written by jsonify_ResolveRefsResponse, in list order.
 */
fun List<ResolveRefsResponse>.jsonify_List_ResolveRefsResponse(__builder: JsonValueBuilderContext, __registry: ExtendableSerializationRegistry) {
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

/**
 * Unlike parse_Ref_ARecord, a null result from the registry is returned as is.
 */
suspend fun JsonElement.parse_RefNullable_ARecord(context: CallContext): Ref<ARecord>? {
    return context.registry.tryDeserializeRef(this, context) { json, ctx -> json.parse_ARecord(ctx) }
}

// Elements that cannot be resolved to a ref are skipped
suspend fun JsonElement.parse_List_Ref_ARecord(context: CallContext): List<Ref<ARecord>> {
    return this.asArray().mapNotNull { it.parse_RefNullable_ARecord(context) }
}

/**
 * Each ref is pushed as its selector value only, with no embedded record.
 */
public fun List<Ref<ARecord>>.jsonify_List_Ref_ARecord(__builder: JsonValueBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.array {
        this@jsonify_List_Ref_ARecord.forEach {
            push(it.selector())
        }
    }
}

/**
 * Used by parse_ResolvedRecords for currentEtags. Each element needs arenaId and currentEtag.
 */
private suspend fun JsonElement.parse_List_ArenaEtag(context: CallContext): List<ArenaEtag> {
    return this.asArray().map { it.parse_ArenaEtag(context) }
}
