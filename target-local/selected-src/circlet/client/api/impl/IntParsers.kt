@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.platform.api.CallContext
import circlet.platform.api.KOption
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asValue
import runtime.json.intValue
import runtime.json.map

// Reading and writing Int as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

fun KOption<Int>.jsonify_KOption_Int(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    if (this is KOption.Value) __builder.put("value", value)
}

fun KOption<Int?>.jsonify_KOption_IntNullable(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    if (this is KOption.Value) { val v = value; if (v == null) __builder.put("value", null as String?) else __builder.put("value", v) }
}

fun KOption<List<Int>>.jsonify_KOption_List_Int(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    if (this is KOption.Value) __builder.putArray("value") { value.forEach { push(it) } }
}

suspend fun JsonElement.parse_Int(context: CallContext): Int =
    asValue().intValue()

suspend fun JsonElement.parse_List_Int(context: CallContext): List<Int> =
    asArray().map { it.asValue().intValue() }
