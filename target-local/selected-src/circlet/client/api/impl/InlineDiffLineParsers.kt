@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.code.InlineDiffLine
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.intValue
import runtime.json.map
import runtime.json.stringValue
import runtime.json.unwrap

// Reading and writing InlineDiffLine as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_InlineDiffLine(context: CallContext): InlineDiffLine =
    InlineDiffLine(
        text = asObject()["text"]!!.asValue().stringValue(),
        type = asObject()["type"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_DiffLineType(context) },
        oldLineNum = asObject()["oldLineNum"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().intValue() },
        newLineNum = asObject()["newLineNum"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().intValue() },
        oldFileOffset = asObject()["oldFileOffset"]!!.asValue().intValue(),
        newFileOffset = asObject()["newFileOffset"]!!.asValue().intValue(),
        syntax = asObject()["syntax"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_List_SyntaxMarkup(context) },
        deletes = asObject()["deletes"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_List_TextRange(context) },
        inserts = asObject()["inserts"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_List_TextRange(context) }
    )

suspend fun JsonElement.parse_List_InlineDiffLine(context: CallContext): List<InlineDiffLine> =
    asArray().map { it.parse_InlineDiffLine(context) }
