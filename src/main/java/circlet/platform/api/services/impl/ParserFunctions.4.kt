package circlet.platform.api.services.impl

import circlet.platform.api.AccessRecord
import circlet.platform.api.CallContext
import circlet.platform.api.KDateTime
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import circlet.platform.api.services.ResolvedRecords
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.map
import runtime.json.stringValue

/**
 * Reads a ResolvedRecords from its JSON object form. "records" and "currentEtags" must be present,
 * and a missing one throws on the !!. "failed" is optional and stays null when absent.
 */
suspend fun JsonElement.parse_ResolvedRecords(context: CallContext): circlet.platform.api.services.ResolvedRecords {
    val value_records = asObject()["records"]!!.parse_List_JsonObject(context)
    val value_currentEtags = asObject()["currentEtags"]!!.parse_List_ArenaEtag(context)
    val value_failed = asObject()["failed"]?.parse_ListNullable_FailedRef(context)
    return ResolvedRecords(
            value_records,
            value_currentEtags,
            value_failed
    )
}

/**
 * Writes the object form that parse_ResolvedRecords reads. Keys come out in the order
 * currentEtags, failed, records, and the parser looks them up by name, so this order does not
 * matter to it.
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
    // A null failed list omits the key entirely rather than writing an empty array. On parse it
    // comes back as null, not as empty.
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
    __builder.putArray("records") {
        `records`.forEach {
            val item = it
            // Records are already JSON objects and are pushed as they are, with no per-item
            // serializer.
            push(item)
        }
    }
}

private suspend fun JsonElement.parse_KDateTime(context: CallContext): circlet.platform.api.KDateTime {
    val value_value = asObject()["value"]!!.asValue().stringValue()
    return KDateTime(value_value)
}

private fun circlet.platform.api.KDateTime.jsonify_KDateTime(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("value", `value`)
}

suspend fun JsonElement.parse_AccessRecord(context: CallContext): circlet.platform.api.AccessRecord {
    val value_time = asObject()["time"]!!.parse_KDateTime(context)
    val value_address = asObject()["address"]!!.asValue().stringValue()
    // userAgent is optional. When the key is absent the field is null, and jsonify_AccessRecord
    // skips the key in that case, so the value round-trips.
    val value_userAgent = asObject()["userAgent"]?.asValue()?.stringValue()
    return AccessRecord(value_time, value_address, value_userAgent)
}

fun circlet.platform.api.AccessRecord.jsonify_AccessRecord(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("address", `address`)
    __builder.putValue("time") {
        value {
            // When time is null, no fields are written inside the value, but parse_AccessRecord
            // requires "time" and then reads its "value".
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

private suspend fun JsonElement.parse_Array_String(context: CallContext): Array<kotlin.String> {
    val jsonArr = asArray()
    // Each element must be a JSON value. A nested object or array fails in asValue().
    val result = jsonArr.map { element ->
        element.asValue().stringValue()
    }.toTypedArray()
    return result
}
