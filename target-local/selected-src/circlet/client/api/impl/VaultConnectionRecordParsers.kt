@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.VaultConnectionRecord
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.stringValue
import runtime.json.unwrap

// Reading and writing VaultConnectionRecord as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_VaultConnectionRecord(context: CallContext): VaultConnectionRecord =
    VaultConnectionRecord(
        id = asObject()["id"]!!.asValue().stringValue(),
        name = asObject()["name"]!!.asValue().stringValue(),
        url = asObject()["url"]!!.asValue().stringValue(),
        namespace = asObject()["namespace"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        authMethod = asObject()["authMethod"]!!.asValue().stringValue(),
        archived = asObject()["archived"]!!.asValue().boolValue(),
        arenaId = asObject()["arenaId"]!!.asValue().stringValue()
    )
