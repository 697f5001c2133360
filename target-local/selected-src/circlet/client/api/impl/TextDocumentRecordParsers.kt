@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.TextDocumentRecord
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.intValue
import runtime.json.stringValue
import runtime.json.unwrap

// Reading and writing TextDocumentRecord as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_RefNullable_TextDocumentRecord(context: CallContext): Ref<TextDocumentRecord>? =
    context.registry.tryDeserializeRef(this, context) { json, ctx -> json.parse_TextDocumentRecord(ctx) }

suspend fun JsonElement.parse_TextDocumentRecord(context: CallContext): TextDocumentRecord =
    TextDocumentRecord(
        arenaId = asObject()["arenaId"]!!.asValue().stringValue(),
        id = asObject()["id"]!!.asValue().stringValue(),
        archived = asObject()["archived"]!!.asValue().boolValue(),
        type = asObject()["type"]!!.parse_DraftDocumentType(context),
        text = asObject()["text"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        resetCounter = asObject()["resetCounter"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().intValue() }
    )
