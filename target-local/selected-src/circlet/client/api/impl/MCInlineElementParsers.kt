@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.mc.MCInlineElement
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.get
import runtime.json.map

// Reading and writing MCInlineElement as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_List_MCInlineElement(context: CallContext): List<MCInlineElement> =
    asArray().map { it.parse_MCInlineElement(context) }

suspend fun JsonElement.parse_MCInlineElement(context: CallContext): MCInlineElement =
    MCInlineElement(
        details = asObject()["details"]!!.parse_MCInlineElementDetails(context)
    )
