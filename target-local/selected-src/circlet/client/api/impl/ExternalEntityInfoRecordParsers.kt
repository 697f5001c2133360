@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.ExternalEntityInfoRecord
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.stringValue
import runtime.json.unwrap

// Reading and writing ExternalEntityInfoRecord as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_ExternalEntityInfoRecord(context: CallContext): ExternalEntityInfoRecord =
    ExternalEntityInfoRecord(
        id = asObject()["id"]!!.asValue().stringValue(),
        archived = asObject()["archived"]!!.asValue().boolValue(),
        externalId = asObject()["externalId"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        externalName = asObject()["externalName"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        externalUrl = asObject()["externalUrl"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        lastImportTransaction = asObject()["lastImportTransaction"]!!.parse_Ref_ImportTransactionRecord(context),
        arenaId = asObject()["arenaId"]!!.asValue().stringValue()
    )
