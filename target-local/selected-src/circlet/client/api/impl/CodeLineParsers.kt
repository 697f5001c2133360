@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.CodeLine
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.intValue
import runtime.json.map
import runtime.json.stringValue
import runtime.json.unwrap

// Reading and writing CodeLine as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_CodeLine(context: CallContext): CodeLine =
    CodeLine(
        text = asObject()["text"]!!.asValue().stringValue(),
        index = asObject()["index"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().intValue() },
        offset = asObject()["offset"]!!.asValue().intValue(),
        syntax = asObject()["syntax"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_List_SyntaxMarkup(context) }
    )

suspend fun JsonElement.parse_List_CodeLine(context: CallContext): List<CodeLine> =
    asArray().map { it.parse_CodeLine(context) }
