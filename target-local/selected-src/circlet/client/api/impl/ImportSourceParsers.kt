@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.ImportSource
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.stringValue

// Reading and writing ImportSource as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_ImportSource(context: CallContext): ImportSource =
    ImportSource(
        id = asObject()["id"]!!.asValue().stringValue(),
        archived = asObject()["archived"]!!.asValue().boolValue(),
        createdBy = asObject()["createdBy"]!!.parse_CPrincipal(context),
        name = asObject()["name"]!!.asValue().stringValue(),
        arenaId = asObject()["arenaId"]!!.asValue().stringValue()
    )
