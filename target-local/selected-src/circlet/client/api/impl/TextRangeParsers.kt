@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.intValue
import runtime.json.map
import runtime.text.TextRange

// Reading and writing TextRange as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

fun TextRange.jsonify_TextRange(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("start", start)
    __builder.put("length", length)
}

suspend fun JsonElement.parse_List_TextRange(context: CallContext): List<TextRange> =
    asArray().map { it.parse_TextRange(context) }

suspend fun JsonElement.parse_TextRange(context: CallContext): TextRange =
    TextRange(
        start = asObject()["start"]!!.asValue().intValue(),
        length = asObject()["length"]!!.asValue().intValue()
    )
