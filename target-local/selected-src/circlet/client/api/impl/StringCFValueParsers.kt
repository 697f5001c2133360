@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.fields.type.StringCFValue
import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.stringValue
import runtime.json.unwrap

// Reading and writing StringCFValue as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

fun StringCFValue.jsonify_StringCFValue(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    value?.let { value -> __builder.put("value", value) }
}

suspend fun JsonElement.parse_StringCFValue(context: CallContext): StringCFValue =
    StringCFValue(
        value = asObject()["value"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() }
    )
