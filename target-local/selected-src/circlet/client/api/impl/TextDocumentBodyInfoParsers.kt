@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.TextDocumentBodyInfo
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.stringValue
import runtime.json.unwrap

// Reading and writing TextDocumentBodyInfo as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_TextDocumentBodyInfo(context: CallContext): TextDocumentBodyInfo =
    TextDocumentBodyInfo(
        textDocument = asObject()["textDocument"]?.parse_RefNullable_TextDocumentRecord(context),
        textDocumentId = asObject()["textDocumentId"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        textType = asObject()["textType"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_DraftDocumentType(context) }
    )
