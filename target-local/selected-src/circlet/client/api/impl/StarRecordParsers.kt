@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.StarRecord
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.stringValue
import runtime.json.unwrap

// Reading and writing StarRecord as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_StarRecord(context: CallContext): StarRecord =
    StarRecord(
        id = asObject()["id"]!!.asValue().stringValue(),
        kind = asObject()["kind"]!!.parse_StarredItemKind(context),
        archived = asObject()["archived"]!!.asValue().boolValue(),
        targetId = asObject()["targetId"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        arenaId = asObject()["arenaId"]!!.asValue().stringValue()
    )
