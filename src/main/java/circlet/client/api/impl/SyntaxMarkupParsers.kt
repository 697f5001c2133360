@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.code.SyntaxMarkup
import runtime.json.JsonBuilderContext

// Reading and writing SyntaxMarkup as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

fun SyntaxMarkup.jsonify_SyntaxMarkup(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    type?.let { type -> __builder.put("type", type.name) }
    range.let { range -> __builder.putValue("range") { value { range.jsonify_TextRange(this, __registry) } } }
}
