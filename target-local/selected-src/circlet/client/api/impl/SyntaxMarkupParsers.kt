@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.code.SyntaxMarkup
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.get
import runtime.json.map
import runtime.json.unwrap

// Reading and writing SyntaxMarkup as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

fun SyntaxMarkup.jsonify_SyntaxMarkup(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    type?.let { type -> __builder.put("type", type.name) }
    range.let { range -> __builder.putValue("range") { value { range.jsonify_TextRange(this, __registry) } } }
}

suspend fun JsonElement.parse_List_SyntaxMarkup(context: CallContext): List<SyntaxMarkup> =
    asArray().map { it.parse_SyntaxMarkup(context) }

suspend fun JsonElement.parse_SyntaxMarkup(context: CallContext): SyntaxMarkup =
    SyntaxMarkup(
        type = asObject()["type"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_SyntaxMarkupType(context) },
        range = asObject()["range"]!!.parse_TextRange(context)
    )
