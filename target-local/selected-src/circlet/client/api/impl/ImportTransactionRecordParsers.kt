@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.ImportTransactionRecord
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.stringValue

// Reading and writing ImportTransactionRecord as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_ImportTransactionRecord(context: CallContext): ImportTransactionRecord =
    ImportTransactionRecord(
        id = asObject()["id"]!!.asValue().stringValue(),
        archived = asObject()["archived"]!!.asValue().boolValue(),
        principal = asObject()["principal"]!!.parse_CPrincipal(context),
        importSource = asObject()["importSource"]!!.asValue().stringValue(),
        created = asObject()["created"]!!.parse_ADateTime(context),
        arenaId = asObject()["arenaId"]!!.asValue().stringValue()
    )

suspend fun JsonElement.parse_Ref_ImportTransactionRecord(context: CallContext): Ref<ImportTransactionRecord> =
    context.registry.deserializeRef(this, context) { json, ctx -> json.parse_ImportTransactionRecord(ctx) }!!
