@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.platform.api.CallContext
import circlet.platform.api.KOption
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.batch.Batch
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.intValue
import runtime.json.map
import runtime.json.stringValue
import runtime.json.unwrap

// Reading and writing String as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

fun KOption<String>.jsonify_KOption_String(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    if (this is KOption.Value) __builder.put("value", value)
}

fun KOption<String?>.jsonify_KOption_StringNullable(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    if (this is KOption.Value) { val v = value; if (v == null) __builder.put("value", null as String?) else __builder.put("value", v) }
}

suspend fun JsonElement.parse_Array_String(context: CallContext): Array<String> =
    asArray().map { it.asValue().stringValue() }.toTypedArray()

suspend fun JsonElement.parse_Batch_String(context: CallContext): Batch<String> =
    Batch(
        next = asObject()["next"]!!.asValue().stringValue(),
        totalCount = asObject()["totalCount"]?.asValue()?.intValue(),
        data = asObject()["data"]!!.asArray().map { it.asValue().stringValue() }
    )

suspend fun JsonElement.parse_List_List_String(context: CallContext): List<List<String>> =
    asArray().map { it.parse_List_String(context) }

suspend fun JsonElement.parse_List_String(context: CallContext): List<String> =
    asArray().map { it.asValue().stringValue() }

suspend fun JsonElement.parse_List_StringNullable(context: CallContext): List<String?> =
    asArray().map { (if (unwrap(it).isNull) null else it.asValue().stringValue()) }

suspend fun JsonElement.parse_String(context: CallContext): String =
    asValue().stringValue()
