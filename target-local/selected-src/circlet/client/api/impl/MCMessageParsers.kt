@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.mc.MCMessage
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.get

// Reading and writing MCMessage as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_MCMessage(context: CallContext): MCMessage =
    MCMessage(
        style = asObject()["style"]!!.parse_MessageStyle(context),
        outline = asObject()["outline"]?.parse_MCOutlineNullable(context),
        sections = asObject()["sections"]!!.parse_List_MCElement(context)
    )
