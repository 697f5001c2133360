@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.mc.MCElement
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.get
import runtime.json.map

// Reading and writing MCElement as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_List_MCElement(context: CallContext): List<MCElement> =
    asArray().map { it.parse_MCElement(context) }

suspend fun JsonElement.parse_MCElement(context: CallContext): MCElement =
    MCElement(
        details = asObject()["details"]!!.parse_MCElementDetails(context)
    )
