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
import runtime.json.boolValue
import runtime.json.map

// Reading and writing Boolean as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

fun KOption<Boolean>.jsonify_KOption_Boolean(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    if (this is KOption.Value) __builder.put("value", value)
}

suspend fun JsonElement.parse_Boolean(context: CallContext): Boolean =
    asValue().boolValue()

suspend fun JsonElement.parse_List_Boolean(context: CallContext): List<Boolean> =
    asArray().map { it.asValue().boolValue() }
